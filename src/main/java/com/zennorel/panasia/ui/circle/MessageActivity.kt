/*
 * Shows a paged list of messages under pinned headers and opens a matching screen when one is
 * tapped. Pull-to-refresh and load-more share the page counter: refresh resets it to 1 and
 * load-more increments it, and both pass the number to the presenter through getPinnedList. The
 * presenter can overwrite the counter through resetPage. onCreate wires the adapter, listeners and
 * scroll-back layout before it calls autoRefresh, so the first page is requested only after
 * everything is attached. Tapping an unread item marks it read locally before navigating.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.onNetworkConnected
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseMvpActivity
import com.zennorel.panasia.base.pinned.BasePinnedAdapter
import com.zennorel.panasia.base.pinned.PinnedHeaderEntity
import com.zennorel.panasia.ui.circle.adapter.MessagePinnedAdapter
import com.zennorel.panasia.ui.circle.contract.impl.MessageContract
import com.zennorel.panasia.ui.circle.contract.impl.MessageImpl
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.zennorel.panasia.ui.circle.widget.autolayout.AutoScrollBackLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

@LayoutRes(R.layout.activity_message)
@Presenter(MessageImpl::class)
class MessageActivity : PanasiaBaseMvpActivity<MessageContract.View, MessageContract.Presenter>(),
    MessageContract.View, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    OnRefreshListener {

    /**
     * Returns the lateinit adapter, so calling this before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun getAdapter(): BasePinnedAdapter<*> = mMessagePinnedAdapter
    /**
     * 消息列表adapter
     */
    private lateinit var mMessagePinnedAdapter: MessagePinnedAdapter
    /**
     * Each view is found by findViewById on first access, and the first access happens in onCreate
     * after super.onCreate.
     */
    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.refresh_msg_list) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_pinned_recycle) }
    private val scrollBackLayout: AutoScrollBackLayout by lazy { findViewById<AutoScrollBackLayout>(R.id.ys_scroll_back) }
    override fun getSmartRefreshLayout(): SmartRefreshLayout? = refreshLayout

    /**
     * Page number for the next request; for example, a refresh sets it to 1 and two load-more
     * calls then raise it to 3.
     */
    private var page: Int = 1
    override fun resetPage(page: Int) {
        this.page = page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView.applySimpleLinearLayout(this)
        PinnedHeaderItemDecoration.Builder(17)
            .create().apply {
                recyclerView.addItemDecoration(this)
            }
        mMessagePinnedAdapter = MessagePinnedAdapter(this)
        recyclerView.adapter = mMessagePinnedAdapter
        // The adapter must already be created and attached above, because load-more is bound to
        // this recyclerView.
        mMessagePinnedAdapter.setOnLoadMoreListener(this, recyclerView)
        mMessagePinnedAdapter.onItemClickListener = this
        refreshLayout.setOnRefreshListener(this)
        scrollBackLayout.setup()
        // Kept last because it triggers onRefresh, which loads page 1, so the refresh listener
        // must already be set.
        refreshLayout.autoRefresh()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        page = 1
        getPinnedList(page)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast allows null, so a tap on an item whose data is not a MessageItemModel does
        // nothing.
        val entity = adapter.getItem(position) as PinnedHeaderEntity<*>?
        this.onNetworkConnected {
            if (entity?.getData() is MessageItemModel) {
                val model = entity.getData() as MessageItemModel
                if (!model.isRead()) {
                    //将此消息标记为已读
                    model.is_read = 1
                    // Sets the flag on the model itself and then has the adapter mark the item as
                    // read, all before the next screen opens.
                    removeUnreadMessage(model)
                }
                // Only types 4, 5 and 6 open a screen; any other type is still marked read, but
                // nothing opens.
                when (model.type) {
                    4 -> {
                        NewsCommentReplyActivity.startWithMessage(this, model.foreign_id.toInt(),model.id)
                    }
                    5 -> {
                        CommentAdmireListActivity.start(this, model.foreign_id.toInt(),model.id)
                    }
                    6 -> {
                        CircleAdmireListActivity.start(this, model.foreign_id,model.id)
                    }
                }
            }

        }
    }

    /**
     * 标记消息为已读
     */
    private fun removeUnreadMessage(itemBean: MessageItemModel) {
        mMessagePinnedAdapter.markAsRead(itemBean)
    }

    override fun onLoadMoreRequested() {
        // Incremented before the request, so the page 1 loaded by a refresh is followed by page 2.
        page++
        getPinnedList(page)
    }

    private fun getPinnedList(page: Int) {
        mPresenter.getPinnedList(page)
    }

    companion object {
        /**
         * Key for the message id in intents and saved state; MessageDetailActivity uses it as
         * well.
         */
        const val MESSAGE_ID = "message_id"
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageActivity::class.java))
        }
    }
}
