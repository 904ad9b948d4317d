/*
 * Extends the pinned-list presenter and view with a history delete: the presenter takes an id and
 * a type, and the view gets back only the id.
 */
package com.zennorel.panasia.ui.me.contract

import com.zennorel.panasia.base.pinned.BasePinnedContract

interface ArticleHistoryContract {
    interface Presenter : BasePinnedContract.Presenter<View> {
        fun deleteHistory(id: Int, type: Int)
    }

    interface View : BasePinnedContract.View {
        fun deleteHistory(id: Int)
    }
}
