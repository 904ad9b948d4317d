/*
 * Declares the self-media registration contract, where the presenter loads the domain scopes and
 * then submits either a new application or an edit, with one view callback for each of the three
 * requests.
 */
package com.zennorel.panasia.ui.city.contract

import android.net.Uri
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.city.mvp.model.DomainScopeModel

object SelfMediaRegisgerInfoContract {
    interface Presenter : BaseMvpPresenter<SelfMediaRegisgerInfoContract.View> {
        fun getSelfMediaScope()
        /**
         * Fields are passed as a string map, while the cover and the images are path and Uri pairs
         * whose Uris may be null, and extra may be null as a whole.
         */
        fun applySelfMedia(
            info: MutableMap<String, String>,
            cover: Pair<String, Uri?>, images: List<Pair<String, Uri?>>,
            extra: List<Pair<String, Uri?>>?
        )

        /**
         * Takes the same arguments as applySelfMedia but reports through editSelfMediaFinish.
         */
        fun editSelfMedia(
            info: MutableMap<String, String>,
            cover: Pair<String, Uri?>, images: List<Pair<String, Uri?>>,
            extra: List<Pair<String, Uri?>>?
        )
    }

    interface View : BaseMvpView {
        fun getSelfMediaScopeFinish(result: List<DomainScopeModel>)
        fun applySelfMediaFinish(result: String)
        fun editSelfMediaFinish(result: String)
    }
}
