/*
 * Declares the user center screen's presenter and view: load a member's index page, and follow or
 * unfollow a member.
 */
package com.zennorel.panasia.ui.circle.contract.impl

import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.BaseMvpView
import com.zennorel.panasia.ui.circle.model.UserCommentCenterBean

class UserCenterContract {
    interface Presenter : BaseMvpPresenter<View> {
        fun loadUserIndex(memberId: String)
        /**
         * position defaults to 0, and the success callback takes the same memberId, isFollow and
         * position, so the view learns which entry the change applies to.
         */
        fun followMember(memberId: String, isFollow: Boolean, position:Int =0)
    }

    interface View : BaseMvpView {
        fun getUserIndexSuccess(userCommentCenterBean: UserCommentCenterBean)
        fun followMemberSuccess(memberId: String, isFollow: Boolean, position:Int =0)
    }
}
