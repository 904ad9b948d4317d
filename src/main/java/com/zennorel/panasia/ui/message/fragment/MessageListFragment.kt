/*
 * Shows one category of user messages, chosen by the "cate_id" argument (default 1), in a
 * pull-to-refresh, load-more list. Requests go to the presenter and results return through
 * getMessageListFinish, which either appends a page or builds a new adapter. Pulling to refresh or
 * calling refresh() re-enables paging and reloads from the start, and a tapped item goes to
 * messageJump with that message's fields.
 */
package com.zennorel.panasia.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.Config
import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.base.fragment.PanasiaBaseMvpFragment
import com.zennorel.panasia.ext.messageJump
import com.zennorel.panasia.ui.message.adapter.CardMessageAdapter
import com.zennorel.panasia.ui.message.adapter.TextMessageAdapter
import com.zennorel.panasia.ui.message.contract.MessageContract
import com.zennorel.panasia.ui.message.model.UserMessage
import com.zennorel.panasia.ui.message.presenter.MessageListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.refresh_recyclerview_layout.*

@LayoutRes(value = R.layout.refresh_recyclerview_layout)
@Presenter(MessageListPresenter::class)
class MessageListFragment :
    PanasiaBaseMvpFragment<MessageContract.MessageListView, MessageContract.MessageListPresenter>(),
    MessageContract.MessageListView, BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments bundle, no first load is requested.
        arguments?.run {
            mPresenter.loadMessages(this.getInt("cate_id", 1))
        }

        // activity!! throws if the fragment is not attached to an activity.
        recycler.layoutManager = LinearLayoutManager(activity!!)
        refresh.setOnRefreshListener(this as OnRefreshListener)
        refresh.setOnLoadMoreListener(this as OnLoadMoreListener)
    }

    override fun getMessageListFinish(messages: MutableList<UserMessage>, isLoadMore: Boolean) {
        // Both indicators are finished because this one callback answers both refresh and
        // load-more requests.
        refresh.finishLoadMore()
        refresh.finishRefresh()

        if (isLoadMore) {
            // A page shorter than Config.maxLength is taken as the last one. For example, with
            // maxLength 10, a page of 7 items turns load-more off.
            if (messages.size < Config.maxLength) {
                refresh.setEnableLoadMore(false)
            }
            // The cast relies on an adapter set by an earlier first-page load.
            if (messages.isNotEmpty()) {
                (recycler.adapter as BaseQuickAdapter<UserMessage, BaseViewHolder>).addData(messages)
            }
            return
        }

        // An empty first page swaps the list for the empty layout and stops paging.
        if (messages.isEmpty()) {
            recycler.hide()
            pan_empty_layout.show()
            refresh.setEnableLoadMore(false)
            return
        }

        recycler.show()
        pan_empty_layout.hide()


        arguments?.run {
            // The adapter type depends on cate_id: 1 and 5 use text rows, 2 to 4 use card rows.
            // Any other id sets no new adapter.
            when (getInt("cate_id", 1)) {
                1, 5 -> {
                    recycler.adapter =
                        TextMessageAdapter(messages).apply {
                            setOnItemClickListener(this@MessageListFragment)
                        }
                }
                2, 3, 4 -> {
                    recycler.adapter =
                        CardMessageAdapter(messages).apply {
                            setOnItemClickListener(this@MessageListFragment)
                        }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item at the tapped position is cast to UserMessage.
        val item = adapter.data[position] as UserMessage
        activity?.run {
            this.messageJump(
                type = item.type,
                foreignId = item.foreignId,
                memberId = item.memberId,
                newsType = item.newsInfo.news_type
            )
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreMessages(arguments!!.getInt("cate_id", 1))
    }

    // Does the same as onRefresh, so it can be called from outside the fragment without a pull
    // gesture.
    fun refresh() {
        refresh.setEnableLoadMore(true)
        mPresenter.loadMessages(arguments!!.getInt("cate_id", 1))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh.setEnableLoadMore(true)
        mPresenter.loadMessages(arguments!!.getInt("cate_id", 1))
    }

    companion object {
        /**
         * The category is stored in the arguments so it is read again on every load.
         */
        fun newInstance(cateId: Int) =
            MessageListFragment().apply {
                arguments = Bundle().apply { putInt("cate_id", cateId) }
            }
    }
}
