/*
 * Shows a row of message-category icons above a MessageListFragment fixed to TYPE_NEWS, and lets
 * the user mark messages read. onCreate asks the presenter for the icons, and the presenter
 * answers through getMessageIconListFinish, which lays them out in a single grid row. Tapping an
 * icon opens MessageListActivity for that icon's cateId. The read button asks for confirmation
 * before calling markMessagesRead, and the presenter then calls readMessagesFinish, which
 * refreshes the fragment in R.id.container.
 */
package com.zennorel.panasia.ui.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.ui.message.adapter.MessageIconAdapter
import com.zennorel.panasia.ui.message.contract.MessageContract
import com.zennorel.panasia.ui.message.fragment.MessageListFragment
import com.zennorel.panasia.ui.message.model.MessageIconModel
import com.zennorel.panasia.ui.message.presenter.MessageNotificationPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_message_notification.*

@LayoutRes(value = R.layout.activity_message_notification)
@Presenter(value = MessageNotificationPresenter::class)
class MessageNotificationActivity :
    PanasiaBaseMvpActivity<MessageContract.MessageNotificationView, MessageContract.MessageNotificationPresenter>(),
    View.OnClickListener, MessageContract.MessageNotificationView,
    OnItemClickListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MessageNotificationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        dealStatusBar = false
        super.onCreate(savedInstanceState)
        setTitle(R.string.message_notice_title)
        // Requested on every creation, including recreation, because the icons live only in the
        // adapter set by getMessageIconListFinish.
        mPresenter.loadMessageIcons()
        tv_read.setOnClickListener(this)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would put a second one in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.container,
                MessageListFragment.newInstance(MessageListActivity.TYPE_NEWS)
            ).commit()
        }
    }

    override fun getMessageIconListFinish(iconList: List<MessageIconModel>) {
        // The span count equals the icon count so all icons share one row, e.g. 4 icons give 4
        // equal columns.
        rv_channel.layoutManager = GridLayoutManager(this, iconList.size)
        rv_channel.adapter = MessageIconAdapter(iconList).apply {
            this.setOnItemClickListener(this@MessageNotificationActivity)
        }
    }

    override fun readMessagesFinish() {
        // The cast relies on R.id.container holding the MessageListFragment added in onCreate or
        // restored by the fragment manager.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.container) as MessageListFragment
        fragment.refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_read -> {
                // markMessagesRead runs only from the positive button; the negative button is
                // given no action here.
                buildAlertContext {
                    setMessageRes(R.string.message_read_tip)
                    setPositiveButtonRes(R.string.ok) {
                        mPresenter.markMessagesRead()
                    }
                    setNegativeButtonRes(R.string.cancel)
                }.show()
            }
        }
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter != null) {
            // Items come from the list handed to MessageIconAdapter, so the cast holds; a null
            // adapter is ignored.
            val model = adapter.data[position] as MessageIconModel
            MessageListActivity.start(this, model.cateId)
        }
    }
}
