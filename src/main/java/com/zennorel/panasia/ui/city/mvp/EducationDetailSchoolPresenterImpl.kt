/*
 * Presenter for the education detail school view; it adds nothing to the base bridge presenter.
 */
package com.zennorel.panasia.ui.city.mvp

import com.zennorel.panasia.base.mvp.BaseMvpBridgePresenterImpl
import com.zennorel.panasia.ui.city.contract.EducationDetailSchoolContract

class EducationDetailSchoolPresenterImpl : BaseMvpBridgePresenterImpl<EducationDetailSchoolContract.View>(), EducationDetailSchoolContract.Presenter {
}
