/*
 * Shows a chat list in a RecyclerView with pull-to-refresh. The rows come from two sources: the
 * presenter's loadChatList, which answers through showChatList or showChatListError, and LMClient
 * chat events, which either replace the whole list or update one chat. When the view is created,
 * the fragment wires up the list, asks for chats, and registers itself with LMClient.
 * onDestroyView unregisters it. Tapping a row leads to the overridable onChatItemClick, and the
 * delete button asks for confirmation before it calls LMClient.chatDelete.
 */
package com.zennorel.chat.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.chat.R
import com.zennorel.chat.adapter.ChatListAdapter
import com.zennorel.chat.contract.BaseLmChatListImpl
import com.zennorel.chat.contract.LmChatListContract
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.ext.applySimpleLinearLayout
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.core.util.UIUtil
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.chat.LMChatExecuteBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMChatEventListener
import com.eldatro.imsdk.client.LMClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout

@Suppress("DEPRECATION")
open class LmChatListFragment : BaseMvpFragment<LmChatListContract.View, LmChatListContract.Presenter>(), LmChatListContract.View, LMChatEventListener {

    // Named apart on the JVM from BaseMvpFragment.getPresenter(), which subclasses inherit too.
    @get:JvmName("getChatListPresenter")
    protected var presenter: LmChatListContract.Presenter = BaseLmChatListImpl()

    /**
     * Resolved on each use, so it must not be touched before the view exists or after it is gone.
     */
    private val recyclerView: RecyclerView get() = view?.findViewById<View>(R.id.recycler_view) as RecyclerView
    /**
     * Built on first use and kept for the fragment's lifetime. Its avatar callback goes through
     * loadAvatar, so a subclass override of loadAvatar also applies to the list rows.
     */
    private val adapter: ChatListAdapter by lazy {
        ChatListAdapter({ image, bean -> loadAvatar(image, bean) })
    }
    /**
     * Null when the view is absent. Every caller uses a safe call, so a refresh result that
     * arrives after onDestroyView does nothing here.
     */
    private val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById<View>(R.id.refresh_layout) as SmartRefreshLayout?

    companion object {
        fun newInstance() = LmChatListFragment()
    }

    /**
     * The base class's presenter is the presenter field.
     */
    override var mPresenter: LmChatListContract.Presenter
        get() = presenter
        set(value) {
            this.presenter = value
        }

    override fun getLayoutResource(): Int = R.layout.fragment_lm_chat_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        loadChats()
        initListeners()
    }

    private fun initRecyclerView() {
        recyclerView.applySimpleLinearLayout(requireContext(), true)
        recyclerView.adapter = adapter
    }

    private fun loadChats() {
        presenter.loadChatList()
    }

    override fun showChatList(list: List<LMChatBean>?) {
        // Stops the refresh indicator with no delay whether or not a list arrived. A null list
        // keeps the current rows.
        refreshLayout?.finishRefresh(0)
        list?.let {
            adapter.replaceData(it.toMutableList())
        }
    }

    private fun initListeners() {
        refreshLayout?.setOnRefreshListener {
            presenter.loadChatList()
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.slide_layout -> {
                    // While a slide is open, a tap on any row only closes that slide. The chat
                    // opens on the next tap.
                    if (adapter.isSlideOpen()) {
                        adapter.closeOpenSlide()
                    } else {
                        val chat = adapter.getItem(position)
                        chat?.let { onChatItemClick(it) }
                    }
                }
                R.id.iv_delete -> {
                    buildAlertFragment {
                        setTitle(getString(R.string.delete_user_hint))
                        setNegativeButton(getStringRes(R.string.common_cancel, context)) {
                            dismiss()
                            adapter.closeOpenSlide()
                        }
                        setPositiveButton(getStringRes(R.string.common_confirm, context)) {
                            // The item is read again when confirm is pressed, at the position
                            // captured by the click. A null item skips the delete.
                            val chat = adapter.getItem(position)
                            chat?.let {
                                // Success and failure both only close the slide. Neither callback
                                // removes the row from the adapter here.
                                LMClient.chatDelete(it.chat_id, object : LMBeanCallback<LMChatExecuteBean>() {
                                    override fun gotResultSuccess(bean: LMChatExecuteBean?) {
                                        adapter.closeOpenSlide()
                                    }

                                    override fun gotResultFail(code: Int, msg: String?) {
                                        adapter.closeOpenSlide()
                                    }
                                })
                            }
                        }
                        show()
                    }
                }
            }
        }

        // Registered on every view creation and removed in onDestroyView.
        LMClient.addChatEventListener(this)
    }

    open fun onChatItemClick(chat: LMChatBean) {}

    open fun loadAvatar(image: ImageView, bean: LMUserBean?) {
        // When there is no bean or no avatar URL, nothing is loaded. Otherwise the URL is loaded
        // with the default avatar drawable passed along.
        bean?.avatar_url?.let { it.loadGlideUrl(image, R.drawable.ic_default_avatar) }
    }

    override fun onChatListChanged(list: MutableList<LMChatBean>?) {
        list?.let { chats ->
            chats.forEach {
                // Rebuilds each chat's display text from its last message's text, using an empty
                // string when there is no last message, before the whole list replaces the
                // adapter's data.
                it.format_content = EmojiSpannableString(UIUtil.getContext(), it.last_msg?.content_text ?: "")
            }
            adapter.setNewData(chats)
        }
    }

    override fun onChatUnreadUpdata(bean: LMChatBean?) {
    }

    override fun onGroupQuit(bean: LMChatBean?) {
    }

    override fun onChatInfoUpdata(bean: LMChatBean?) {
        // Only a non-null bean gets its text rebuilt, but updateItem is called even with null.
        if (bean != null) {
            bean.format_content = EmojiSpannableString(UIUtil.getContext(), bean.last_msg?.content_text ?: "")
        }
        adapter.updateItem(bean)
    }

    override fun showChatListError() {
        refreshLayout?.finishRefresh(0)
    }

    override fun onDestroyView() {
        // Pairs with addChatEventListener in initListeners. Each view creation adds one
        // registration, and each destroyed view removes it.
        LMClient.removeChatEventListener(this)
        super.onDestroyView()
    }
}
