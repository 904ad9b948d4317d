/*
 * Opens a complaint against a private-chat member and sends it through the presenter. The member
 * id travels as the NEWS_ID extra. submit passes contentId, an empty image list and the chosen
 * reason. onComplaintSuccess hands over to the base screen's complaintSuccess.
 */
package com.zennorel.panasia.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.base.activity.BaseComplaintActivity
import com.zennorel.panasia.ui.chat.contract.ChatComplaintContract
import com.zennorel.panasia.ui.chat.contract.ChatComplaintImpl

/**
 * Reports the member of a private chat: the user picks a reason, which is sent with no images.
 */
@Presenter(ChatComplaintImpl::class)
class ChatComplaintActivity : BaseComplaintActivity<ChatComplaintContract.View, ChatComplaintContract.Presenter>(),
    ChatComplaintContract.View {

    override fun submit(complain: String) {
        mPresenter.complain(contentId, emptyList(), complain)
    }

    override fun onComplaintSuccess() {
        complaintSuccess()
    }

    companion object {
        fun start(context: Context, memberId: String) {
            val intent = Intent(context, ChatComplaintActivity::class.java)
            // Android will not start an activity from a context that is not an Activity unless it
            // opens in a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(NEWS_ID, memberId)
            context.startActivity(intent)
        }
    }
}
