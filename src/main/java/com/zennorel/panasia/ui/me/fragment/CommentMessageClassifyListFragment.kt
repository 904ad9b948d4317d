/*
 * Shows a paged list of comment messages for one category and opens a detail screen for a tapped
 * message. The category string given to newInstance is kept in the arguments and read lazily into
 * type. That value goes with every list request and every read-messages call. A tap records the
 * item and its position. A later UpdateCommentSingleMsgDataEvent with the same foreign id, for an
 * item still unread, sends a read request for that one id, and readMessagesFinish then sets
 * is_read to 1 locally. Events are registered in onActivityCreated and unregistered in onDestroy.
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
import com.zennorel.panasia.ui.city.activity.BusinessDetailActivityV2
import com.zennorel.panasia.ui.me.adapter.MsgCommentListAdapter
import com.zennorel.panasia.ui.me.bean.CommentMsgModel
import com.zennorel.panasia.ui.me.contract.CommentMsgClassifyListContract
import com.zennorel.panasia.ui.me.contract.MsgHandleContract
import com.zennorel.panasia.ui.me.contract.impl.MsgCommentListImpl
import com.zennorel.panasia.ui.me.contract.impl.MsgHandleImpl
import com.zennorel.panasia.ui.me.event.UpdateCommentSingleMsgDataEvent
import com.zennorel.panasia.ui.me.event.UpdateMsgCenterDataEvent
import com.zennorel.panasia.ui.news.NewsDetailActivityV2
import com.zennorel.panasia.ui.pag.activity.HelpNewsDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(value = MsgCommentListImpl::class)
class CommentMessageClassifyListFragment: BaseRefreshListFragment<CommentMsgModel, CommentMsgClassifyListContract.View, CommentMsgClassifyListContract.Presenter>(), MsgHandleContract.View {

    companion object {
        fun newInstance(type: String): CommentMessageClassifyListFragment {
            return CommentMessageClassifyListFragment().apply {
                val bundle = Bundle()
                bundle.putString("msg_type", type)
                arguments = bundle
            }
        }
    }

    /**
     * This is null when the fragment is built without newInstance; readAllMessage and the event
     * handler then do nothing, while getList still passes null.
     */
    val type: String? by lazy {
        arguments?.getString("msg_type")
    }

    /**
     * This is a second presenter used only to mark messages read; it calls back into
     * readMessagesFinish once attached in onActivityCreated.
     */
    private val msgHandleImpl by lazy {
        MsgHandleImpl()
    }

    /**
     * This is set only by the first tap, so the event handler checks isInitialized to avoid an
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickCommentMsgModel: CommentMsgModel

    /**
     * readMessagesFinish(false) marks whichever row sits at this index when the callback arrives.
     */
    private var clickPosition = 0

    override fun getEmptyView(): View {
        val view = View.inflate(activity, R.layout.widget_empty_view, null)
        val emptyImg = view.findViewById(R.id.empty_img) as ImageView
        emptyImg.setImageResource(R.drawable.ic_empty_img)
        // The text label is hidden so the empty view shows only the image.
        view.findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        return view
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is disabled; the first page is loaded by refreshList in lazyLoad.
        getRefreshLayout()?.setEnableRefresh(false)
    }

    override fun createAdapter(): BaseQuickAdapter<CommentMsgModel, BaseViewHolder> {
        return MsgCommentListAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registeEvent()
        msgHandleImpl.attachView(this)
        initListener()
    }

    override fun getList(page: Int) {
        mPresenter.getList(page, type)
    }

    override fun lazyLoad() {
        refreshList()
    }

    private fun initListener() {

        mAdapter.setOnItemClickListener { adapter, view, position ->
            clickCommentMsgModel = adapter.getItem(position) as CommentMsgModel
            clickPosition = position
            // Inside apply, type means the model's numeric type, not the fragment's category
            // string; the else branch reaches the fragment's value through
            // this@CommentMessageClassifyListFragment.
            clickCommentMsgModel.apply {
                when (type) {
                    4 -> {
                        // toInt throws NumberFormatException if foreign_id is not numeric, which
                        // would end the click handler.
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt())
                    }
                    15, 17, 18, 19 -> {
                        HelpNewsDetailActivity.start(requireActivity(), foreign_id, "")
                    }
                    16 -> {
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt())
                    }
                    20 -> {
                        // An empty from_news_id gives filter position 0; for example "12" gives
                        // 12.
                        NewsDetailActivityV2.start(requireActivity(), foreign_id, filterPosition = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                    }
                    21 -> {
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt(), position = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                    }
                    22-> {
                        CircleDetailActivity.start(requireActivity(), foreign_id)
                    }
                    23 -> {
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt(), position = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                    }
                    26 ->{
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt(), isFromBussiness = true, position = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                    }
                    28,31->{
                        NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt(), isFromBussiness = true, isFromCityReply = true,position = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                    }
                    else -> {
                        // other message types are routed by the fragment's own message type
                        when(this@CommentMessageClassifyListFragment.type) {
                            "merchant" -> { //跳转商家详情
                                BusinessDetailActivityV2.start(requireActivity(),"", foreign_id,"Message")
                            }
                            "news" -> {
                                NewsDetailActivityV2.start(requireActivity(), foreign_id)
                            }
                            "we_media" -> {
                                //跳转新闻详情
                                NewsDetailActivityV2.start(requireActivity(), foreign_id)
                            }
                            "circle" -> {
                                CircleDetailActivity.start(requireActivity(), foreign_id)
                            }
                            "panasia_help" -> {
                                NewsCommentReplyActivity.startWithFilter(requireActivity(), foreign_id.toInt(), position = if(from_news_id.isEmpty()) 0 else from_news_id.toInt())
                            }
                        }

                    }
                }


            }
        }
    }

    /**
     * This sends only the category, with no id, so the request covers the whole category; the
     * loading indicator is shown before the call.
     */
    fun readAllMessage() {
        type?.run {
            loading("操作中...")
            msgHandleImpl.readMessages(this)
        }
    }

    /**
     * UpdateMsgCenterDataEvent is posted whatever isAll is.
     */
    override fun readMessagesFinish(isAll: Boolean) {
        postEvent(UpdateMsgCenterDataEvent())
        if (isAll) {
            // When all messages were read, only rows that were unread are changed and redrawn. For
            // example, with flags [0, 1, 0], rows 0 and 2 are updated.
            mAdapter.data.forEachIndexed foreach@{ index, _ ->
                if (mAdapter.data[index].is_read == 0) {
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        } else {
            // For a single read, only the row at the recorded click position is marked.
            mAdapter.data.forEachIndexed foreach@{ index, _ ->
                if (index == clickPosition) {
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCommentSingleMsgDataEvent(event: UpdateCommentSingleMsgDataEvent) {
        if (!::clickCommentMsgModel.isInitialized) return
        // The request goes out only when the event matches the last tapped item and that item is
        // still unread. For example, with foreign_id "88" and is_read 0, an event carrying "88"
        // triggers the read, and readMessagesFinish(false) then marks clickPosition.
        if (event.foreignId == clickCommentMsgModel.foreign_id && clickCommentMsgModel.is_read == 0) {
            type?.run {
                msgHandleImpl.readMessages(this, clickCommentMsgModel.id.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with registeEvent in onActivityCreated, so the subscriber stays registered
        // until the fragment itself is destroyed, not only its view.
        unRegisteEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
