/*
 * Shows one category of system messages as a paged list and marks them as read. The category comes
 * from the "msg_type" argument. getList passes page positions to mPresenter, while a separate
 * MsgHandleImpl sends read requests. A click stores the item and its position, then opens a detail
 * or recharge screen. A later UpdateSystemSingleMsgDataEvent with that item's foreign_id sends one
 * read request. readMessagesFinish then posts UpdateMsgCenterDataEvent and updates is_read in the
 * adapter.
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
import com.zennorel.panasia.ui.circle.MessageDetailActivity
import com.zennorel.panasia.ui.circle.RechargeMessageActivity
import com.zennorel.panasia.ui.circle.fragment.BaseRefreshListFragment
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.zennorel.panasia.ui.me.adapter.SystemMsgListAdapter
import com.zennorel.panasia.ui.me.contract.MsgHandleContract
import com.zennorel.panasia.ui.me.contract.SystemMsgClassifyListContract
import com.zennorel.panasia.ui.me.contract.impl.MsgHandleImpl
import com.zennorel.panasia.ui.me.contract.impl.MsgSystemListImpl
import com.zennorel.panasia.ui.me.event.UpdateMsgCenterDataEvent
import com.zennorel.panasia.ui.me.event.UpdateSystemSingleMsgDataEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Presenter(MsgSystemListImpl::class)
class SystemMessageClassifyListFragment :
        BaseRefreshListFragment<MessageItemModel, SystemMsgClassifyListContract.View, SystemMsgClassifyListContract.Presenter>(),
        MsgHandleContract.View {

    /**
     * Set only by the item click listener; the single-message event handler compares against it.
     */
    private lateinit var clickSystemMsgModel: MessageItemModel
    /**
     * Adapter index recorded at click time; readMessagesFinish uses it to choose the row to mark
     * read when all is false.
     */
    private var clickPosition = 0

    /**
     * Resolved once from the arguments bundle; null when the fragment is built without
     * newInstance, and then both read paths send nothing.
     */
    val type: String? by lazy {
        arguments?.getString("msg_type")
    }
    private val msgHandleImpl: MsgHandleImpl by lazy { MsgHandleImpl() }

    companion object {
        /**
         * Stores the category under "msg_type", the key that type reads lazily.
         */
        fun newInstance(type: String): SystemMessageClassifyListFragment {
            val fragment = SystemMessageClassifyListFragment()
            val bundle = Bundle()
            bundle.putString("msg_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyView(): View {
        return View.inflate(activity, R.layout.widget_empty_view, null).apply {
            findViewById<ImageView>(R.id.empty_img).setImageResource(R.drawable.ic_empty_img)
            findViewById<TextView>(com.zennorel.chat.R.id.empty_text).gone()
        }
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is turned off here; the list is filled through lazyLoad calling
        // refreshList instead.
        getRefreshLayout()?.setEnableRefresh(false)
    }

    override fun createAdapter(): BaseQuickAdapter<MessageItemModel, BaseViewHolder> {
        // The cast is unchecked, so the adapter must hold MessageItemModel items for getItem casts
        // to succeed.
        @Suppress("UNCHECKED_CAST")
        return SystemMsgListAdapter() as BaseQuickAdapter<MessageItemModel, BaseViewHolder>
    }

    override fun getList(position: Int) {
        mPresenter.getList(position)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscribing here is paired with unRegisteEvent in onDestroy, not onDestroyView.
        registeEvent()
        msgHandleImpl.attachView(this)
        initListener()
    }

    override fun lazyLoad() {
        refreshList()
    }

    private fun initListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            clickSystemMsgModel = adapter.getItem(position) as MessageItemModel
            clickPosition = position
            // Types 1, 2, 3 and 7 open MessageDetailActivity with type and id; 48 opens
            // RechargeMessageActivity with foreign_id; any other type only records the click.
            when(clickSystemMsgModel.type){
                1 -> MessageDetailActivity.start(context, clickSystemMsgModel.type, clickSystemMsgModel.id)
                2 -> MessageDetailActivity.start(context, clickSystemMsgModel.type, clickSystemMsgModel.id)
                3 -> MessageDetailActivity.start(context, clickSystemMsgModel.type, clickSystemMsgModel.id)
                7 -> MessageDetailActivity.start(context, clickSystemMsgModel.type, clickSystemMsgModel.id)
                48 -> RechargeMessageActivity.start(context, clickSystemMsgModel.foreign_id)
            }
        }
    }

    fun readAllMessage() {
        type?.run {
            msgHandleImpl.readMessages(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSystemSingleMsgDataEvent(event : UpdateSystemSingleMsgDataEvent){
        // clickSystemMsgModel is lateinit and only set by an item click, so an event arriving
        // before any click is ignored here.
        if (!::clickSystemMsgModel.isInitialized) return
        if(event.foreignId == clickSystemMsgModel.foreign_id){
            // Only an unread item sends a request, so reopening an already read message causes no
            // call.
            if(clickSystemMsgModel.is_read == 0){
                type?.run {
                    msgHandleImpl.readMessages(this, clickSystemMsgModel.id)
                }
            }
        }
    }

    override fun readMessagesFinish(all: Boolean) {
        // Posted first, for both single and bulk reads.
        postEvent(UpdateMsgCenterDataEvent())
        if (all) {
            // Bulk path: only rows still at 0 are changed and notified. For example, with rows
            // read as 0, 1, 0, only rows 0 and 2 are redrawn.
            mAdapter.data.forEachIndexed { index, messageItemModel ->
                if (messageItemModel.is_read == 0) {
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        } else {
            // Single path: the row at clickPosition is set to 1 and redrawn whatever its previous
            // value.
            mAdapter.data.forEachIndexed { index, systemMsgModel ->
                if (index == clickPosition) {
                    mAdapter.data[index].is_read = 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
