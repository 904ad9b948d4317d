/*
 * Loads the details of one message by type and id, then shows them in a fragment chosen by which
 * detail callback the presenter calls. initData reads the type and id from saved state first and
 * from the launch intent second. onSaveInstanceState writes them back under the same keys, so a
 * recreated activity reloads the same message. Each success callback posts an
 * UpdateSystemSingleMsgDataEvent carrying the model id and then replaces the fragment container. A
 * failure shows the tip and closes the screen.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ui.circle.contract.MessageDetailContract
import com.zennorel.panasia.ui.circle.contract.impl.MessageDetailPresenterImpl
import com.zennorel.panasia.ui.circle.fragment.MsgReportFragment
import com.zennorel.panasia.ui.circle.model.FeedbackDetailModel
import com.zennorel.panasia.ui.circle.model.ReportDetailModel
import com.zennorel.panasia.ui.circle.model.SystemDetailModel
import com.zennorel.panasia.ui.me.event.UpdateSystemSingleMsgDataEvent
import com.zennorel.panasia.ui.setting.fragment.MsgFeedBackFragment
import com.zennorel.panasia.ui.setting.fragment.MsgSelfMediaFragment
import com.zennorel.panasia.ui.setting.fragment.MsgSystemFragment
import com.blankj.utilcode.util.ToastUtils

@LayoutRes(R.layout.activity_message_detail)
@Presenter(MessageDetailPresenterImpl::class)
class MessageDetailActivity :
    PanasiaBaseMvpActivity<MessageDetailContract.View, MessageDetailContract.Presenter>(),
    MessageDetailContract.View {

    /**
     * Falls back to 7 when neither saved state nor the intent supplies a type.
     */
    private var type: Int = 7
    private var messageId: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData(savedInstanceState)
    }

    fun initData(savedInstanceState: Bundle?) {
        // getInt never returns null, so when saved state exists the intent is ignored and a
        // missing key gives 7; the intent is read only when there is no saved state.
        type = savedInstanceState?.getInt(MESSAGE_ITEM_TYPE_MODEL, 7)
            ?: intent?.getIntExtra(MESSAGE_ITEM_TYPE_MODEL, 7)
                    ?: 7
        // getString can return null, so a missing saved value falls back to the intent extra and
        // then to the current field.
        messageId = savedInstanceState?.getString(MessageActivity.MESSAGE_ID)
            ?: intent?.getStringExtra(MessageActivity.MESSAGE_ID) ?: messageId
        mPresenter.loadMessageDetail(type,messageId,messageId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putInt(MESSAGE_ITEM_TYPE_MODEL, type)
            putString(MessageActivity.MESSAGE_ID, messageId)
        }
    }

    override fun getFeedbackDetail(model: FeedbackDetailModel) {
        //系统意见反馈
        postEvent(UpdateSystemSingleMsgDataEvent(model.id))
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // where commit would throw IllegalStateException; the new fragment replaces whatever
        // detail was shown before.
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.fragment_container, MsgFeedBackFragment.newInstance(model))
            this.commitAllowingStateLoss()
        }
    }

    override fun getSystemDetail(model: SystemDetailModel) {
        //系统消息
        postEvent(UpdateSystemSingleMsgDataEvent(model.id))
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.fragment_container, MsgSystemFragment.newInstance(model))
            this.commitAllowingStateLoss()
        }
    }

    /**
     * Receives the same SystemDetailModel type as getSystemDetail but shows it in
     * MsgSelfMediaFragment, after posting the same event.
     */
    override fun getSelfMediaDetail(model: SystemDetailModel) {
        postEvent(UpdateSystemSingleMsgDataEvent(model.id))
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.fragment_container, MsgSelfMediaFragment.newInstance(model))
            this.commitAllowingStateLoss()
        }
    }

    /**
     * Follows the same post-then-replace order as the other detail callbacks, using
     * MsgReportFragment.
     */
    override fun getReportDetail(model: ReportDetailModel) {
        postEvent(UpdateSystemSingleMsgDataEvent(model.id))
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.fragment_container, MsgReportFragment.newInstance(model))
            this.commitAllowingStateLoss()
        }
    }

    /**
     * With no details to show, the tip is toasted and the activity finishes, so the user goes back
     * to the previous screen.
     */
    override fun getMessageDetailFailed(tip: String) {
        ToastUtils.showShort(tip)
        finish()
    }

    /**
     * 设置消息title
     */
    override fun setMessageTitle(title: String){
        setTitle(title)
    }

    companion object {
        const val MESSAGE_ITEM_TYPE_MODEL = "message_item_model"
        /**
         * Stores type and messageId under the same keys that initData reads and
         * onSaveInstanceState writes.
         */
        fun start(context: Context, type: Int, messageId: String) {
            context.startActivity(Intent(context, MessageDetailActivity::class.java).apply {
                putExtra(MESSAGE_ITEM_TYPE_MODEL,type)
                putExtra(MessageActivity.MESSAGE_ID, messageId)
            })
        }
    }
}
