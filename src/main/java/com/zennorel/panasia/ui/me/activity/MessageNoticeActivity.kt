/*
 * Shows the user's notification switches and keeps them in step with the server through the MVP
 * presenter. onCreate asks the presenter for the list, and getMessageListFinish copies it into
 * noticeList and the adapter. Row clicks call changeStatus, which flips a row's status locally and
 * sends setReplyNotice. The presenter answers with setReplyNoticeSuc, which saves the chat and
 * offline-push switches to the current member, or with setReplyNoticeError, which undoes the flip
 * through pendingPosition. Row 0 acts as a master switch: its state is mirrored into the adapter,
 * and other rows respond only while it is on.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.me.adapter.NoticeAdapter
import com.zennorel.panasia.ui.me.bean.MessageNoticeBean
import com.zennorel.panasia.ui.me.contract.MessageContract
import com.zennorel.panasia.ui.me.contract.impl.MessageImpl
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.android.synthetic.main.activity_set_message_status.*

@LayoutRes(R.layout.activity_set_message_status)
@Presenter(MessageImpl::class)
class MessageNoticeActivity :
    PanasiaBaseMvpActivity<MessageContract.View, MessageContract.Presenter>(), MessageContract.View {

    companion object {
        const val ALL_ID_TAG = "all"
        const val ALL_OPEN_TAG = "all_open_tag"
        /**
         * These are list positions, not ids: setReplyNoticeSuc treats row 6 as the online push
         * switch and row 7 as the offline push switch.
         */
        const val APP_CHAT_ID_TAG = 6
        const val APP_OFFLINE_PUSH_TAG = 7
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageNoticeActivity::class.java))
        }
    }

    // Built on first use, when initView attaches it to the RecyclerView.
    val mAdapter by lazy { NoticeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        mPresenter.getMessageList()
    }

    private fun initView() {
        rv_message_list.layoutManager = LinearLayoutManager(this)
        rv_message_list.adapter = mAdapter
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == 0 || (position != 0 && mAdapter.getStatusOn())) {
                // Row 0 can always be toggled; any other row only while the adapter reports the
                // master switch on.
                changeStatus(position)
            }
        }
    }

    // Holds the rows in list order, so a click position indexes straight into it; only
    // getMessageListFinish refills it.
    private val noticeList = mutableListOf<MessageNoticeBean>()

    // Position of the latest toggle awaiting a reply, or -1 when none; setReplyNoticeError
    // consumes it.
    private var pendingPosition = -1

    private fun changeStatus(position: Int) {
        val messageNoticeBean: MessageNoticeBean = noticeList[position]
        if (NetworkUtils.isConnected()) {
            // Flips the status locally before the request; if the request fails,
            // setReplyNoticeError restores it.
            messageNoticeBean.status = if (messageNoticeBean.status == 1) 0 else 1
            pendingPosition = position
            if (position == 0) {
                mAdapter.updateStatusOn(messageNoticeBean.status == 1)
            }
            // The id goes in the first argument when switching on and in the second when switching
            // off; for example, a row at status 1 becomes 0 and sends ("", id, position, -1).
            if (messageNoticeBean.status == 1) {
                mPresenter.setReplyNotice(messageNoticeBean.id, "", position, -1)
            } else {
                mPresenter.setReplyNotice("", messageNoticeBean.id, position, -1)
            }
        } else {
            // Offline, the status is left unchanged and the row is only redrawn.
            mAdapter.notifyItemChanged(position)
        }
    }

    private fun checkRepel(position: Int) {
        if (position == APP_CHAT_ID_TAG && noticeList[position].status == 0) {
            if (noticeList[APP_OFFLINE_PUSH_TAG].status == 1) {
                noticeList[APP_OFFLINE_PUSH_TAG].status = noticeList[position].status
                mAdapter.notifyItemChanged(position + 1)
            }
        } else if (position == APP_OFFLINE_PUSH_TAG && noticeList[position].status == 0) {
            if (noticeList[APP_CHAT_ID_TAG].status == 1) {
                noticeList[APP_CHAT_ID_TAG].status = noticeList[position].status
                mAdapter.notifyItemChanged(position - 1)
            }
        }
    }

    override fun setReplyNoticeError(msg: String) {
        val position = pendingPosition
        // Cleared before use so a second error cannot revert the same row twice; out-of-range
        // positions, including -1, are ignored.
        pendingPosition = -1
        if (position !in noticeList.indices) return
        val messageNoticeBean = noticeList[position]
        messageNoticeBean.status = if (messageNoticeBean.status == 1) 0 else 1
        if (position == 0) {
            mAdapter.updateStatusOn(messageNoticeBean.status == 1)
        }
        mAdapter.notifyItemChanged(position)
        showError(msg)
    }

    override fun setReplyNoticeSuc(position: Int, reply: Int) {
        val memberInfo = PanasiaApplication.instance.currentMember
        // Only rows 6 and 7 are saved to the member, and the stored value is the status already
        // flipped in changeStatus.
        if (position == APP_CHAT_ID_TAG) {
            if (memberInfo != null) {
                memberInfo.online_push_status = mAdapter.getItem(position)!!.status
                PanasiaApplication.instance.saveMemberInfo(memberInfo)
            }
        } else if (position == APP_OFFLINE_PUSH_TAG) {
            if (memberInfo != null) {
                memberInfo.offline_push_status = mAdapter.getItem(position)!!.status
                PanasiaApplication.instance.saveMemberInfo(memberInfo)
            }
        }
        mAdapter.notifyItemChanged(position)
    }

    override fun getMessageListFinish(datas: List<MessageNoticeBean>) {
        // Clearing and refilling keeps click positions in line with the newly shown rows.
        noticeList.clear()
        noticeList.addAll(datas)
        mAdapter.setNewData(noticeList)
    }

}
