/*
 * Shows a paged list of praise messages for one message type, read from the "msg_type" argument,
 * and lets the user open each message or mark messages read. The presenter loads pages through
 * getList, while a separate MsgHandleImpl sends read requests and reports back through
 * readMessagesFinish. A tap stores the item and its position in clickPraiseMsgModel and
 * clickPosition, which the event handler and readMessagesFinish later read. Event registration,
 * attaching the handler and the click listener happen in onActivityCreated, and unregistering
 * happens in onDestroy.
 */
package com.zennorel.panasia.ui.me.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.business.annotation.Presenter
import com.zennorel.core.commonext.gone
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.ui.circle.CircleDetailActivity
import com.zennorel.panasia.ui.circle.NewsCommentReplyActivity
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.me.adapter.PraiseMsgListAdapter
import com.zennorel.panasia.ui.me.bean.PraiseMsgModel
import com.zennorel.panasia.ui.me.contract.MsgHandleContract
import com.zennorel.panasia.ui.me.contract.PraiseMsgClassifyListContract
import com.zennorel.panasia.ui.me.contract.impl.MsgHandleImpl
import com.zennorel.panasia.ui.me.contract.impl.MsgPraiseListImpl
import com.zennorel.panasia.ui.me.event.UpdateMsgCenterDataEvent
import com.zennorel.panasia.ui.me.event.UpdatePraiseSingleMsgDataEvent
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(MsgPraiseListImpl::class)
class PraiseMessageClassifyListFragment : BaseRefreshListFragment<PraiseMsgModel, PraiseMsgClassifyListContract.View, PraiseMsgClassifyListContract.Presenter>(),
        MsgHandleContract.View {
    companion object {
        /**
         * Stores the type under "msg_type", the key the lazy type property reads back.
         */
        fun newInstance(type: String): PraiseMessageClassifyListFragment {
            val fragment = PraiseMessageClassifyListFragment()
            val bundle = Bundle()
            bundle.putString("msg_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is null when the fragment has no arguments or no "msg_type" key. In that case
     * readAllMessage returns early and the single-read handler sends nothing.
     */
    val type: String? by lazy {
        arguments?.getString("msg_type")
    }
    /**
     * This handler is separate from mPresenter and does only read-state requests. attachView(this)
     * in onActivityCreated gives it this fragment as its MsgHandleContract.View.
     */
    private val msgHandleImpl: MsgHandleImpl by lazy {
        MsgHandleImpl()
    }
    /**
     * This is set only by a tap. The event handler checks isInitialized, so an event that arrives
     * before any tap is ignored.
     */
    private lateinit var clickPraiseMsgModel: PraiseMsgModel
    /**
     * This records the adapter position of the last tap, which the single-read path of
     * readMessagesFinish uses.
     */
    private var clickPosition = 0

    override fun getEmptyView(): View {
        // The empty view shows only the image, because the text view is hidden just below.
        val emptyView = View.inflate(activity, R.layout.widget_empty_view, null)
        (emptyView.findViewById(R.id.empty_img) as ImageView).setImageResource(R.drawable.ic_empty_img)
        val tv_text = emptyView.findViewById<TextView>(R.id.empty_text)
        tv_text.gone()
        return emptyView
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is switched off, so the list is first filled by lazyLoad calling
        // refreshList. The safe call skips this when there is no refresh layout.
        getRefreshLayout()?.setEnableRefresh(false)
    }

    override fun createAdapter(): BaseQuickAdapter<PraiseMsgModel, BaseViewHolder> =
        @Suppress("UNCHECKED_CAST") (PraiseMsgListAdapter() as BaseQuickAdapter<PraiseMsgModel, BaseViewHolder>)

    override fun getList(page: Int) {
        // The page number is passed unchanged to the presenter.
        mPresenter.getList(page)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        msgHandleImpl.attachView(this)
        initListener()
    }

    override fun lazyLoad() {
        refreshList()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The adapter position is stored with the item, so a later single read can redraw
                // this row.
                clickPraiseMsgModel = adapter.getItem(position) as PraiseMsgModel
                clickPosition = position
                // The numeric type picks the screen. Types 5, 16, 19, 21 and 23 open the comment
                // reply screen; 27 and 28 add one true flag, and 31 adds two. Types 6 and 22 open
                // circle detail, 8 and 20 open news detail, and 15, 17 and 18 open help news
                // detail with an empty string. Any other type does nothing.
                when (clickPraiseMsgModel.type) {
                    // from_news_id is passed as position when it is non-empty. For example, "42"
                    // becomes 42, and "" becomes 0.
                    5 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    6 -> CircleDetailActivity.start(requireActivity(), clickPraiseMsgModel.foreign_id)
                    8 -> NewsDetailActivityV2.start(requireActivity(), clickPraiseMsgModel.foreign_id)
                    15 -> HelpNewsDetailActivity.start(requireActivity(), clickPraiseMsgModel.foreign_id, "")
                    16 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    17 -> HelpNewsDetailActivity.start(requireActivity(), clickPraiseMsgModel.foreign_id, "")
                    18 -> HelpNewsDetailActivity.start(requireActivity(), clickPraiseMsgModel.foreign_id, "")
                    19 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    20 -> NewsDetailActivityV2.start(requireActivity(), clickPraiseMsgModel.foreign_id)
                    21 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    22 -> CircleDetailActivity.start(requireActivity(), clickPraiseMsgModel.foreign_id)
                    23 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    27 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), true, position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    28 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), true, position = if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                    // Here the arguments are positional, so the from_news_id value fills the fifth
                    // parameter.
                    31 -> NewsCommentReplyActivity.startWithFilter(requireActivity(), clickPraiseMsgModel.foreign_id.toInt(), true, true, if (clickPraiseMsgModel.from_news_id.length > 0) clickPraiseMsgModel.from_news_id.toInt() else 0)
                }
            }
        })
    }

    /**
     * 全部已读
     */
    fun readAllMessage() {
        // With no type, this returns before the loading indicator is shown, so no indicator is
        // left open.
        val type = type ?: return
        loading("操作中...")
        // Calls readMessages with only the type and no id, unlike the single-item call in the
        // event handler.
        msgHandleImpl.readMessages(type)
    }

    /**
     * 更新其中一条消息状态数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePraiseSingleMsgDataEvent(event: UpdatePraiseSingleMsgDataEvent) {
        //其中一条的已读状态更新
        val modelForeignId = event.foreignId
        // Only an event whose foreignId equals the last tapped item's foreign_id is handled.
        // Events for any other item are ignored.
        if (::clickPraiseMsgModel.isInitialized && modelForeignId == clickPraiseMsgModel.foreign_id) {
            // A request is sent only if the tapped item is still unread, so already-read items
            // cause no call.
            if (clickPraiseMsgModel.is_read == 0) {
                val type = type
                // The single-item call also sends the message id as a string.
                type?.let { msgHandleImpl.readMessages(it, clickPraiseMsgModel.id.toString()) }
            }
        }
    }

    override fun readMessagesFinish(success: Boolean) {
        // The message-center update is posted before the branch, so it goes out whether success is
        // true or false.
        postEvent(UpdateMsgCenterDataEvent())
        // The flag is true for a bulk read (no ids sent): every unread row is set to read locally
        // and redrawn one at a time, with no list reload.
        if (success) {
            for ((index, message) in mAdapter.data.withIndex()) {
                if (message.is_read == 0) {
                    // Writes through mAdapter.data[index] and then redraws only that row.
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        } else {
            // A single read (one id sent) marks only the row at clickPosition, the tapped item.
            for ((index, message) in mAdapter.data.withIndex()) {
                // Scanning instead of indexing directly means that a clickPosition past the end of
                // the current data changes nothing rather than throwing.
                if (index == clickPosition) {
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with registeEvent in onActivityCreated. Events can therefore
        // still arrive after onDestroyView until the fragment itself is destroyed.
        unRegisteEvent()
    }

    override fun onDestroyView() {
        // Adds nothing beyond the superclass call.
        super.onDestroyView()
    }
}
