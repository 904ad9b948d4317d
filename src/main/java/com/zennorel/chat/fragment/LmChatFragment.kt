/*
 * Runs a single chat screen. It loads the chat from fragment arguments through the presenter and
 * shows its messages in a MessageList backed by MsgListAdapter, where position 0 holds the newest
 * message and counts as the bottom of the list. Outgoing messages are built from chatBean, put at
 * the start of the adapter and passed to LMClient.messageSend. LMClient callbacks carrying the
 * current chatId then update, add or delete adapter items. The input bar switches between text,
 * voice recording and an emoji panel whose height follows the last measured keyboard height, which
 * is kept in SPUtils across sessions.
 */
package com.zennorel.chat.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.bean.ImgsBean
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.span.DataBindingSpan
import com.zennorel.business.emoji.span.NoCopySpanEditableFactory
import com.zennorel.business.emoji.span.SelectionSpanWatcher
import com.zennorel.business.mvp.BaseMvpFragment
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.business.view.RedDotTextView
import com.zennorel.chat.R
import com.zennorel.chat.contract.BaseLmChatImpl
import com.zennorel.chat.contract.LmChatContract
import com.zennorel.chat.dialog.ChooseImgtDialog
import com.zennorel.chat.ext.addEmojiTag
import com.zennorel.chat.ext.applyEmojiToTip
import com.zennorel.chat.widget.MessageOperateDialog
import com.zennorel.chat.widget.keyboard.KeyBoardObserver
import com.zennorel.chat.widget.keyboard.MeasureLinearLayout
import com.zennorel.chat.widget.messages.BaseMessageViewHolder
import com.zennorel.chat.widget.messages.MessageList
import com.zennorel.chat.widget.messages.MsgListAdapter
import com.zennorel.chat.widget.messages.VoiceViewHolder
import com.zennorel.chat.widget.messages.commons.ImageLoader
import com.zennorel.chat.widget.messages.commons.ViewHolder
import com.zennorel.chat.widget.record.manager.AudioRecordButton
import com.zennorel.core.commonext.buildAlertFragment
import com.zennorel.core.commonext.fadeIn
import com.zennorel.core.commonext.fadeOut
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.invisible
import com.zennorel.core.commonext.showKeyboard
import com.zennorel.core.commonext.toggleSelected
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.addAfterTextChangedListener
import com.zennorel.core.ext.clearText
import com.zennorel.core.ext.compressImage
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.core.ext.requestPermission
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.MediaFileUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.ess.filepicker.FilePicker
import com.ess.filepicker.model.EssFile
import com.jakewharton.rxbinding2.support.v7.widget.RecyclerViewScrollEvent
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.LMPersonBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.LMUserOnlineBean
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.bean.message.LMMessageBean
import com.eldatro.imsdk.bean.message.LMMessageExecuteBean
import com.eldatro.imsdk.callback.LMBeanCallback
import com.eldatro.imsdk.callback.LMChatEventListener
import com.eldatro.imsdk.callback.LMMessageEventListener
import com.eldatro.imsdk.client.LMClient
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_lm_chat.*
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Generic over its view type so subclasses can supply their own presenter through chatPresenter.
 * It also serves as the emoji panel listener, keyboard observer, adapter image loader and LMClient
 * chat and message listener, and all of these feed the same adapter and input views.
 */
open class LmChatFragment<V : LmChatContract.View> : BaseMvpFragment<V, LmChatContract.Presenter<V>>(), LmChatContract.View,
    LMEmojiFragment.OnEmojiClickListener, KeyBoardObserver, ImageLoader, LMChatEventListener,
    LMMessageEventListener {
    /**
     * Backed by chatPresenter, so the base MVP class and any subclass overriding chatPresenter
     * read and write one presenter instance.
     */
    override var mPresenter: LmChatContract.Presenter<V>
        get() = chatPresenter
        set(value) {
            chatPresenter = value as LmChatContract.Presenter<V>
        }

    /**
     * Default presenter; subclasses override this property to plug in another
     * LmChatContract.Presenter.
     */
    protected open var chatPresenter: LmChatContract.Presenter<V> = BaseLmChatImpl()
    /**
     * Set only by applyChat. Every LMClient event handler compares against it, so events for other
     * chats are dropped.
     */
    var chatId = ""
    var chatBean: LMChatBean? = null

    /**
     * Length of the current input text, updated by onInputTextChanged on every edit.
     */
    var inputLength = 0
    // 最近一次键盘弹出时的高度
    var keyboardHeight: Int = 0
    /**
     * Reports keyboard visibility through isKeyBoardVisibile and pushes show or hide events with
     * heights to update(), once registered in initListeners.
     */
    val mMeasureLinearLayout: MeasureLinearLayout by lazy {
        llt_measure
    }
    /**
     * Created and attached to flt_emoji in setupLayout; its send button is updated with the input
     * length on each edit.
     */
    var emojiFragment: LMEmojiFragment? = null
    /**
     * Like the views below, resolved from the synthetic layout property on first use and then
     * cached by lazy.
     */
    val mEtInput: EditText by lazy {
        et_input
    }
    val mIvInputMode: View by lazy {
        iv_input_mode
    }
    val mLltReply: View by lazy {
        llt_reply
    }
    /**
     * Refers to the same btn_record view as mRecordButton; this one is used for visibility, the
     * other for the finish listener.
     */
    val mBtnRecord: AudioRecordButton by lazy {
        btn_record
    }
    val mLltTextInput: View by lazy {
        llt_text_input
    }
    val mIvSend: View by lazy {
        iv_send
    }
    val mIvEmoji: View by lazy {
        iv_emoji
    }
    val mIvPhoto: View by lazy {
        iv_photo
    }
    /**
     * Message list; its linear layout manager supplies the first visible position used for the
     * bottom and scroll checks.
     */
    val mMsgRecyclerView: MessageList by lazy {
        recycler_view
    }
    val mRecordButton: AudioRecordButton by lazy {
        btn_record
    }
    val mFlyEmoji: View by lazy {
        flt_emoji
    }
    val mRefreshLayout: SmartRefreshLayout by lazy {
        refresh_layout
    }

    /**
     * Red dot counter; reset when unread is cleared, otherwise set through updateCount.
     */
    val mTvMessageCount: RedDotTextView by lazy {
        tv_count
    }
    val mTvReplyName: TextView by lazy {
        tv_reply_name
    }
    val mTvReplyContent: TextView by lazy {
        tv_reply_content
    }
    val mTvReplyImage: ImageView by lazy {
        iv_reply_image
    }
    val mIvShowMore: View by lazy {
        iv_show_more
    }
    val mIvCloseReply: View by lazy {
        iv_close_reply
    }
    val mLltInputRoot: View by lazy {
        llt_input_root
    }

    /**
     * The fragment passes itself as ImageLoader, so avatar and image loading in list items goes
     * through loadAvatarImage and loadImage below.
     */
    val mAdapter: MsgListAdapter by lazy { MsgListAdapter(this) }

    // 上一次滚动时第一个可见item的位置
    var lastFirstVisiblePosition = RecyclerView.NO_POSITION

    /**
     * Set by showReplyPreview and cleared by hideReply. While it is non-null, sendTextMessage
     * builds a reply instead of a plain text message.
     */
    var replyMessage: LMMessageBean? = null

    /**
     * Single chooser dialog instance; its photo and shoot callbacks are wired in initListeners.
     */
    private val mDialog by lazy { ChooseImgtDialog() }

    /**
     * msg_ids whose resend confirmation has already been shown. Entries are only added, never
     * removed, so each failed message is asked about at most once.
     */
    private val mResendMsgList by lazy { mutableListOf<String>() }

    /**
     * Layout whose synthetic views back all the lazy view properties above.
     */
    override fun getLayoutResource(): Int {
        return R.layout.fragment_lm_chat
    }

    /**
     * Layout and listeners are set up before the chat is requested, so presenter callbacks such as
     * showChatDetail find the adapter and views already wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        initListeners()
        loadChatFromArguments()
    }

    @CallSuper
    open fun setupLayout() {
        // Uses the keyboard height saved by onKeyboardShown, falling back to 200 scaled to pixels,
        // so the emoji panel matches the keyboard even before the keyboard is first shown.
        val height = SPUtils.getInstance().getInt(SP_KEYBOARD_HEIGHT, 200.scaleToPxInt())
        val layoutParams = mFlyEmoji.layoutParams
        layoutParams.height = height
        mFlyEmoji.layoutParams = layoutParams
        emojiFragment = LMEmojiFragment.newInstance(this@LmChatFragment)
        // commitAllowingStateLoss lets the transaction commit even after the host state was saved.
        childFragmentManager.beginTransaction().replace(R.id.flt_emoji, emojiFragment!!)
            .commitAllowingStateLoss()
        mMsgRecyclerView.setAdapter(mAdapter)
        // The loading layout may be null; its error image comes from the overridable
        // newworkErrorDrawable.
        mLoadDataLayout?.setErrorImage(newworkErrorDrawable())
    }

    /**
     * A non-empty uid wins over a chat id; if both are empty, nothing is requested. This also
     * serves as the retry path.
     */
    private fun loadChatFromArguments() {
        val uid = arguments?.getString(ARG_UID)
        if (!TextUtils.isEmpty(uid)) {
            chatPresenter.loadChatByUid(uid!!)
        } else {
            val id = arguments?.getString(ARG_CHAT_ID)
            if (!TextUtils.isEmpty(id)) {
                chatPresenter.loadChatById(id!!)
            }
        }
    }

    private fun initListeners() {
        // Removed again in onDestroy; until then every LMClient chat and message event reaches
        // this fragment.
        LMClient.addMessageEventListener(this)
        LMClient.addChatEventListener(this)
        mIvInputMode.setOnClickListener {
            toggleVoiceInput()
        }
        // Each edit swaps the photo and send buttons and reports the new length to the emoji
        // panel's send button.
        mEtInput.addAfterTextChangedListener {
            if (it != null) {
                onInputTextChanged(it.toString())
                emojiFragment?.updateSendButton(it.length)
            }
        }
        mIvSend.setOnClickListener {
            // The text is read before the field is cleared, so the sent message keeps the typed
            // content.
            sendTextMessage(mEtInput.text.toString())
            mEtInput.clearText()
        }
        // throttleFirst keeps only the first click in each 500 ms window and drops the rest.
        RxView.clicks(mIvPhoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            toggleTextInput()
        }
        RxView.clicks(mIvEmoji).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            toggleEmojiPanel()
        }
        // filePath is forced non-null, so a null path from the recorder throws here.
        mRecordButton.setAudioFinishRecorderListener { time, filePath ->
            sendVoiceMessage(filePath!!, time)
        }
        // 监听页面大小以及键盘的变化
        mMeasureLinearLayout.getKeyBoardObservable().register(this)
        // Opens the image chooser; the chosen image comes back through accpetLocalPics.
        RxView.clicks(mIvPhoto).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            showChooseImgDialog()
        }
        RxView.clicks(mIvCloseReply).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            hideReply()
        }
        // Pull to refresh loads the page before the oldest loaded message.
        mRefreshLayout.setOnRefreshListener {
            fetchOlderMessages()
        }

        // Ignores the first layout (oldBottom 0) and layouts where the bottom did not move.
        mMsgRecyclerView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom != bottom && oldBottom != 0) {
                // Positive when the bottom moved up and negative when it moved down; the list is
                // scrolled by the same amount to offset the change.
                val dy = oldBottom - bottom
                // Example: bottom from 1200 to 1800 gives dy -600, and the list scrolls by -600
                // unless item 0 is the first visible one.
                if (dy < 0) {  // 当前处于键盘的弹出事件中
                    val llm =
                        mMsgRecyclerView.getLinearLayoutManager()
                    if (llm != null && llm.findFirstVisibleItemPosition() != 0) {
                        mMsgRecyclerView.scrollBy(0, dy)
                    }
                } else {//当前处于键盘的隐藏事件中
                    // Example: bottom from 1800 to 1200 gives dy 600, and the list always scrolls
                    // by 600.
                    mMsgRecyclerView.scrollBy(0, dy)
                }
            }
        }
        // 点击消息状态：发送失败的消息重新发送
        mAdapter.setMsgStatusViewClickListener { message ->
            if (message.status == -2) {
                // The first tap on a given msg_id shows a confirmation; later taps resend straight
                // away. The id is stored before the dialog opens, so cancelling still counts as
                // asked.
                if (mResendMsgList.contains(message.msg_id).not()) {
                    mResendMsgList.add(message.msg_id)
                    buildAlertFragment {
                        setTitleRes(R.string.resend_msg_hint)
                        setNegativeButtonRes(R.string.common_cancel) {
                            dismiss()
                        }
                        setPositiveButtonRes(R.string.resend) {
                            // The resend is a fresh copy built by chatBean and added as the newest
                            // item; the original bean stays where it was in the list.
                            val copyMessage = chatBean?.copyMessage(message)
                            mAdapter.addToStart(copyMessage)
                            LMClient.messageSend(copyMessage)
                            dismiss()
                        }
                        // Not cancelable, so only the two buttons can close the dialog.
                        this.setCancelable(false)
                        show()
                    }
                } else {
                    val copyMessage = chatBean?.copyMessage(message)
                    mAdapter.addToStart(copyMessage)
                    LMClient.messageSend(copyMessage)
                }
            } else {
                // Any other status resends the same bean flagged with is_resend, without a copy or
                // confirmation.
                message.is_resend = true
                LMClient.messageSend(message)
            }
        }
        mAdapter.setOnMsgClickListener(object : MsgListAdapter.OnMsgClickListener {
            override fun onVoiceClick(holder: VoiceViewHolder?, message: LMMessageBean) {
                // Voice plays only after the file download reports success.
                message.downloadFile(object : LMBeanCallback<LMMessageBean>() {
                    override fun gotResultSuccess(t: LMMessageBean?) {
                        val chatModel = t
                        // Returns early when the activity is null or finishing, so the callback
                        // does not touch a closing screen.
                        if (activity?.isFinishing != false) return
                        chatModel?.let {
                            mAdapter.playVoice(mMsgRecyclerView, message)
                        }
                    }

                    override fun gotResultFail(code: Int, msg_info: String?) {
                        if (activity?.isFinishing != false) return
                        ToastUtils.showShort(msg_info)
                        // On a failed download the message text is toasted and the item's playback
                        // is paused.
                        mAdapter.pauseVoice(mMsgRecyclerView, message)
                    }
                })
            }

            // The presenter gets the adapter so it can search the loaded messages for the replied
            // one.
            override fun onReplyClick(view: View?, message: LMMessageBean) {
                // 滚到指定位置
                chatPresenter.locateReplyMessage(chatBean, message, mAdapter)
            }

            // 长按消息处理逻辑
            override fun onMessageLongClickSelect(view: View, message: LMMessageBean) {
                showOperatePopup(view, message)
            }

            // 消息布局点击处理逻辑
            override fun onMessageLayoutClick(message: LMMessageBean?) {
                // hide the InputPanel
                when {
                    // The keyboard takes priority; the emoji panel is closed only when no keyboard
                    // is showing.
                    mMeasureLinearLayout.isKeyBoardVisibile() -> {
                        hideSoftKeyboard()
                    }
                    mIvEmoji.isSelected -> {
                        hideEmojiPanel()
                    }
                }
            }

            override fun onMessageReply(view: View?, message: LMMessageBean, position: Int) {
                showReplyPreview(message)
            }

            override fun onCancelUpload(message: LMMessageBean) {
                message.cancelSend(true)
            }

            override fun onCancelDownload(message: LMMessageBean) {
                message.cancelDownloadFile()
            }

            //图片点击处理逻辑
            override fun onPhotoClick(view: View?, message: LMMessageBean, position: Int) {
                // Type 2 previews the image source URL; type 6 passes the video thumb and clip
                // URLs in an ImgsBean. Other types do nothing.
                if (message.isType(2)) {
                    ImgsPreviewActivity.startWithUrl(
                        requireActivity(),
                        message.content.image.src.url
                    )
                } else if (message.isType(6)) {
                    ImgsPreviewActivity.startWithImg(
                        requireActivity(),
                        ImgsBean(
                            message.content.video.thumb.url,
                            message.content.video.clip.url,
                            "", 1
                        )
                    )
                }
            }

            //表情包点击处理逻辑
            override fun onStickerClick(view: View, message: LMMessageBean, position: Int) {

            }

            //文件点击处理逻辑
            override fun onFileClick(view: View?, message: LMMessageBean) {

            }

            override fun onUnknownMessageClick(message: LMMessageBean?) {

            }

            override fun onForwardsMessageClick(message: LMMessageBean?) {

            }

            override fun openUrl(url: String?) {

            }

            override fun onLocationClick(view: View?, message: LMMessageBean) {

            }

            //选中消息处理逻辑
            override fun onMessageSelect(message: LMMessageBean) {

            }

        })
        mAdapter.setOnAvatarClickListener(object : MsgListAdapter.OnAvatarClickListener {
            override fun onAvatarClick(view: View, message: LMMessageBean) {
                // Opens a preview only when the sender has an avatar URL.
                message.from_user?.avatar_url?.let {
                    ImgsPreviewActivity.startWithUrl(requireActivity(), it)
                }
            }

            override fun onAvatarLongClick(view: View, message: LMMessageBean, position: Int) {
            }
        })
        // 控制emoji输入写入
        mEtInput.setEditableFactory(NoCopySpanEditableFactory(
            SelectionSpanWatcher(
                DataBindingSpan::class
            )
        ))
        // Always returns false, so key events are never consumed here and fall through to the
        // EditText's own handling.
        mEtInput.setOnKeyListener { _, _, _ ->
            false
        }

        RxView.clicks(mIvShowMore).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
        }
        // Scroll events drive the unread indicator and the fetching of newer messages.
        RxRecyclerView.scrollEvents(mMsgRecyclerView).subscribe(
            Consumer<RecyclerViewScrollEvent> {
                // A zero-delta event rechecks the bottom only after delayFunc runs, and then
                // clears the unread count.
                if (it.dx() == 0 && it.dy() == 0) {//不滚动
                    delayFunc {
                        if (isListAtBottom()) {//位于底部
                            updateUnreadCount(0)
                        }
                    }
                } else {
                    val firstVisiblePosition =
                        mMsgRecyclerView.getLinearLayoutManager().findFirstVisibleItemPosition()
                    // Acts only when the first visible position changed. Example: last 3, now 0
                    // means the list is at the bottom, so the unread count is cleared and newer
                    // messages are requested.
                    if (lastFirstVisiblePosition != firstVisiblePosition) {
                        if (isListAtBottom()) {//位于底部
                            updateUnreadCount(0)
                            LogUtils.d("chatdebug", "isListInBottom = ${mAdapter.getFirstMessageSeqId()}")
                            // 拉取最新消息
                            chatBean?.let {
                                // Newer messages are requested relative to the adapter's first,
                                // newest message; results arrive in showNewerMessages.
                                chatPresenter.loadNewerMessages(it, mAdapter.getFirstMessage())
                            }
                        } else {
                            mIvShowMore.visible()
                        }
                    }
                    // Updated after every moving event, whether or not the position changed.
                    lastFirstVisiblePosition = firstVisiblePosition
                }

            },
            Consumer<Throwable> {
                it.printStackTrace()
            }
        )

        mAdapter.setOnLoadMoreListener(object : MsgListAdapter.OnLoadMoreListener {
            override fun onLoadMore(page: Int) {
                // The adapter's load-more is skipped while a pull refresh is running, and its
                // loading state is ended at once so the two do not request the same older page.
                if (mRefreshLayout.getState() != RefreshState.Refreshing) {
                    fetchOlderMessages()
                } else {
                    mMsgRecyclerView.loadmoreFinish()
                }
            }

            override fun onUpLoadMore() {
            }
        })
        // Every message view attached to the window marks its message read through chatBean;
        // nothing happens before the chat loads.
        mAdapter.setOnViewAttachedListener(object : MsgListAdapter.OnViewAttachedListener {
            override fun onViewAttachedToWindow(holder: ViewHolder<*>) {
                if (holder is BaseMessageViewHolder<*>) {
                    chatBean?.apply {
                        readedMessage(holder.mMessage)
                    }
                }
            }

            override fun onViewDetachedFromWindow(holder: ViewHolder<*>) {
            }

        })

        mDialog.setListener(object : ChooseImgtDialog.PostCommentClickLisetenner {
            override fun onPhotoClicked() {
                // Picks one local picture without the original option; the result arrives in
                // accpetLocalPics.
                openLocalPics(1, showOriginal = false)
            }

            override fun onShootClicked() {
                takePhoto()
            }
        })

    }

    /**
     * Only the reply action is handled; other dialog choices do nothing here.
     */
    private fun showOperatePopup(view: View, message: LMMessageBean) {
        MessageOperateDialog(requireActivity(), message) { message, i ->
            when (i) {
                MessageOperateDialog.TYPE_REPLY -> showReplyPreview(message)
            }

        }.show()
    }

    /**
     * Remembers the message, fills the reply bar with its tip text and sender name, shows a
     * thumbnail only for msg_type 2, then opens the keyboard.
     */
    private fun showReplyPreview(message: LMMessageBean) {
        replyMessage = message
        mLltReply.visible()
        mTvReplyContent.text = message.content.tip_text
        mTvReplyName.text = message.from_user.getDisplayName()
        mTvReplyName.visible()
        if (message.msg_type == 2) {
            mTvReplyImage.visible()
            message.content?.image?.thumb?.url?.let {
                it.loadGlideUrl(mTvReplyImage)
            }
        } else {
            mTvReplyImage.gone()
        }
        mEtInput.showKeyboard()
    }

    /**
     * Uses the adapter's last, oldest message as the anchor for the next older page; does nothing
     * until a chat is loaded.
     */
    private fun fetchOlderMessages() {
        chatBean?.let {
            chatPresenter.loadOlderMessages(it, mAdapter.getLastMessage())
        }
    }

    /**
     * Overridable error image used by setupLayout.
     */
    open fun newworkErrorDrawable() = R.drawable.ic_network_error

    override fun onChatListChanged(chatList: MutableList<LMChatBean>?) {
    }

    /**
     * Only updates for the displayed chat are applied.
     */
    override fun onChatInfoUpdata(chat: LMChatBean?) {
        if (chat != null && chat.chat_id == chatId) {
            applyChat(chat)
        }
    }

    override fun onChatUnreadUpdata(chat: LMChatBean?) {
    }

    /**
     * Incoming messages for this chat get emoji applied to their tip and are added as the newest
     * item.
     */
    override fun onMessageReceive(chatMessage: LMMessageBean?) {
        if (chatMessage != null && chatId == chatMessage.chat_id) {
            chatMessage.applyEmojiToTip()
            mAdapter.addToStart(chatMessage)
        }
    }

    /**
     * The whole batch is judged by its first element's chat_id.
     */
    override fun onMessagesStatusChange(chatMessages: MutableList<LMMessageBean>?) {
        if (chatMessages == null || chatMessages.isEmpty()) return
        if (chatId == chatMessages.firstOrNull()?.chat_id) {
            chatMessages.forEach {
                it.applyEmojiToTip()
            }
            mAdapter.updateMessages(chatMessages)
        }
    }

    /**
     * chatId is non-null, so a null message never matches and the !! below cannot fail.
     */
    override fun onMessageSendSuccess(chatMessage: LMMessageBean?) {
        if (chatId == chatMessage?.chat_id) {
            applyMessage(chatMessage!!)
        }
    }

    /**
     * Refreshes an existing adapter item in place after applying emoji to its tip.
     */
    private fun applyMessage(chatMessage: LMMessageBean) {
        chatMessage.applyEmojiToTip()
        mAdapter.updateMessage(chatMessage)
    }

    /**
     * The item is always refreshed; codes 1101 and 1102 show no toast, and every other code toasts
     * msg_info.
     */
    override fun onMessageSendFail(chatMessage: LMMessageBean?, code: Int, msg_info: String?) {
        if (chatId == chatMessage?.chat_id) {
            applyMessage(chatMessage!!)
            when (code) {
                1101 -> {
                }
                1102 -> {
                }
                else -> ToastUtils.showShort(msg_info)
            }
        }
    }

    /**
     * Removes the matching item by msg_id.
     */
    override fun onMessageDeleted(message: LMMessageExecuteBean?) {
        if (chatId == message?.chat_id) {
            mAdapter.deleteById(message!!.msg_id)
        }
    }

    override fun onMessageStatusChange(chatMessage: LMMessageBean?) {
        if (chatId == chatMessage?.chat_id) {
            applyMessage(chatMessage!!)
        }
    }

    override fun onGroupQuit(chat: LMChatBean?) {
    }

    override fun onPersonClick(text: String?, user: LMPersonBean?) {
    }

    override fun onUserInput(user: LMUserOnlineBean?) {
    }

    /**
     * Clears the reply target and hides the reply bar; sendTextMessage calls it after building a
     * reply.
     */
    fun hideReply() {
        replyMessage = null
        mLltReply.gone()
    }

    /**
     * Builds a reply when replyMessage is set and clears it right away, so the next text goes out
     * plain. Without a loaded chat nothing is sent.
     */
    open fun sendTextMessage(text: String) {
        chatBean?.let {
            var chatMessage =
                if (replyMessage == null)
                    it.createTxtMessage(text)
                else
                    it.createReplyMessage(text, replyMessage!!).also { hideReply() }
            // Throws if the chat returns no message; otherwise the message is shown first and then
            // sent.
            chatMessage!!.applyEmojiToTip()
            mAdapter.addToStart(chatMessage)
            LMClient.messageSend(chatMessage)
        }
    }

    /**
     * Image, video, voice and file senders share one pattern: build from chatBean, add as newest,
     * hand to LMClient.
     */
    open fun sendImageMessage(path: String) {
        chatBean?.let {
            var file = it.createImageMessage(File(path))
            mAdapter.addToStart(file)
            LMClient.messageSend(file)
        }
    }

    open fun sendVideoMessage(path: String) {
        chatBean?.let {
            var chatMessage = it.createVideoMessage(File(path))
            mAdapter.addToStart(chatMessage)
            LMClient.messageSend(chatMessage)
        }
    }

    open fun sendVoiceMessage(path: String, duration: Long) {
        chatBean?.let {
            var chatMessage = it.createVoiceMessage(File(path), duration)
            mAdapter.addToStart(chatMessage)
            LMClient.messageSend(chatMessage)
        }
    }

    open fun sendFileMessage(path: String) {
        chatBean?.let {
            var chatMessage = it.createFileMessage(File(path))
            mAdapter.addToStart(chatMessage)
            LMClient.messageSend(chatMessage)
        }
    }

    //头像加载方法
    override fun loadAvatarImage(avatarImageView: ImageView?, user: LMUserBean?) {
        // Skips loading when the user, URL or view is null; the default avatar is the placeholder.
        user?.avatar_url?.let {
            if (avatarImageView != null) {
                it.loadGlideUrl(avatarImageView, R.drawable.ic_default_avatar)
            }
        }
    }

    //图片加载方法
    override fun loadImage(imageView: ImageView?, url: String?, showSizeSmall: Boolean) {
        // showSizeSmall switches on center crop; the placeholder is transparent.
        if (url == null || imageView == null) return
        url.loadGlideUrl(imageView, R.color.transparent, isCenterCrop = showSizeSmall)
    }

    open fun showChooseImgDialog() {
        // The class simple name is used as the fragment tag.
        mDialog.show(childFragmentManager, LmChatFragment::class.java.simpleName)
    }

    /**
     * Opens the picker only after the storage permission is granted; it allows a single file
     * limited to fileTypes, and the result returns to onActivityResult under REQUEST_CODE.
     */
    open fun chooseFile() {
        "android.permission.WRITE_EXTERNAL_STORAGE".requestPermission(requireContext()) {
            if (it) {
                FilePicker.from(this).chooseForBrowser().isSingle()
                    .requestCode(REQUEST_CODE).setFileTypes(*fileTypes).start()
            }
        }
    }

    /**
     * Only the first Uri is used. Images are compressed unless isSource, paths containing ".mp4"
     * are sent as video, and anything else gets a toast. Example: "/a/clip.mp4" goes to video,
     * "/a/clip.mov" to the toast.
     */
    override fun accpetLocalPics(result: List<Uri>, isSource: Boolean) {
        super.accpetLocalPics(result, isSource)
        if (result.isNotEmpty()) {
            (result.firstOrNull() as Uri?)?.let {
                val realPath = it.resolveRealPath(requireContext())
                realPath?.apply {
                    if (MediaFileUtil.isImageFile(this)) {//发送图片消息
                        var compressImage =
                            if (isSource) {
                                realPath
                            } else realPath.compressImage()
                        sendImageMessage(compressImage)
                    } else if (realPath.contains(".mp4")) {
                        sendVideoMessage(realPath)
                    } else {
                        ToastUtils.showShort(R.string.video_not_support)
                    }
                }
            }
        }
    }

    /**
     * Open hook with an empty body for subclasses.
     */
    open fun onEmptyHook() {
    }

    /**
     * Applies the chat first so fetchOlderMessages finds chatBean set and can load the first page.
     */
    @CallSuper
    override fun showChatDetail(chat: LMChatBean) {
        applyChat(chat)
        fetchOlderMessages()
    }

    /**
     * Subclasses must call super so chatBean and chatId stay set for sending and event filtering.
     */
    @CallSuper
    open fun applyChat(chat: LMChatBean) {
        chatBean = chat
        chatId = chat.chat_id
    }

    override fun showChatLoadError() {
        showErrorLayout()
    }

    /**
     * Retry repeats the same argument-based lookup.
     */
    override fun onRetryClick() {
        loadChatFromArguments()
    }

    /**
     * Ends an active pull refresh and the adapter's load-more, then appends the older page at the
     * end.
     */
    override fun showOlderMessages(messages: List<LMMessageBean>) {
        if (mRefreshLayout.getState() == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh()
        mMsgRecyclerView.loadmoreFinish()
        mAdapter.addToEnd(messages)
    }

    /**
     * Same cleanup as a successful load, without adding items.
     */
    override fun showOlderLoadError() {
        if (mRefreshLayout.getState() == RefreshState.Refreshing)
            mRefreshLayout.finishRefresh()
        mMsgRecyclerView.loadmoreFinish()
    }

    override fun showNewerMessages(messages: List<LMMessageBean>) {
        // Newer messages are added at the start, where position 0 is the newest.
        mAdapter.addToStart(messages, true)
    }

    override fun showNewerLoadError() {
    }

    override fun scrollToPosition(position: Int) {
        // Lets the adapter scroll to a located reply message.
        mAdapter.scrollToReplyPosition(position)
    }


    /**
     * An empty list counts as the bottom; otherwise the bottom means item 0 is the first visible
     * item.
     */
    fun isListAtBottom(): Boolean {
        val count = mAdapter.getItemCount()
        return if (count == 0) true else mMsgRecyclerView.getLinearLayoutManager()
            .findFirstVisibleItemPosition() == 0
    }

    /**
     * With 0, the more indicator is hidden only at the bottom and the dot is reset; any other
     * count shows the indicator and the count. The shown callers pass only 0.
     */
    private fun updateUnreadCount(count: Int) {
        LogUtils.d("ChatActivity", "updateUnreadCount = $count")
        if (count == 0) {  //清零未读
            if (isListAtBottom()) {//在底部
                mIvShowMore.invisible()
            } else//不在底部
                mIvShowMore.visible()
            mTvMessageCount.reset()
        } else {
            mIvShowMore.visible()
            mTvMessageCount.updateCount(count)
        }
    }

    /**
     * With emoji selected, the keyboard opens and onKeyboardShown closes the panel. With the
     * keyboard up, emoji is marked selected and the keyboard hides, so onKeyboardHidden opens the
     * panel. Otherwise the panel opens directly.
     */
    fun toggleEmojiPanel() {
        when {
            mIvEmoji.isSelected -> {
                KeyboardUtils.showSoftInput(mEtInput)
            }
            mMeasureLinearLayout.isKeyBoardVisibile() -> {
                mIvEmoji.isSelected = true
                hideSoftKeyboard()
            }
            else -> {
                showEmojiPanel()
            }
        }
    }

    fun showEmojiPanel() {
        mFlyEmoji.visible()
        mIvEmoji.isSelected = true
    }

    fun hideEmojiPanel() {
        mFlyEmoji.gone()
        mIvEmoji.isSelected = false
    }

    /**
     * Only hides when the measuring layout reports the keyboard as visible.
     */
    fun hideSoftKeyboard() {
        if (mMeasureLinearLayout.isKeyBoardVisibile())
            KeyboardUtils.hideSoftInput(requireActivity())
    }

    /**
     * Branches on the photo button's selection; in the keyboard branch isSelected is set to true
     * before toggleSelected runs at the end.
     */
    fun toggleTextInput() {
        when {
            mIvPhoto.isSelected -> {
                mEtInput.showKeyboard()
            }
            mMeasureLinearLayout.isKeyBoardVisibile() -> {//键盘没有隐藏
                mIvPhoto.isSelected = true
                hideSoftKeyboard()
            }
            mIvEmoji.isSelected -> hideEmojiPanel()
        }
        mIvPhoto.toggleSelected()
    }

    /**
     * Leaving voice mode restores text input and the keyboard; entering it closes the emoji panel
     * and keyboard and shows the record button.
     */
    fun toggleVoiceInput() {
        if (mIvInputMode.isSelected) {
            mLltTextInput.visible()
            mBtnRecord.gone()
            mEtInput.showKeyboard()
        } else {
            closeEmojiPanelIfOpen()
            hideSoftKeyboard()
            mLltTextInput.gone()
            mBtnRecord.visible()
        }
        mIvInputMode.isSelected = !mIvInputMode.isSelected
    }

    /**
     * Returns whether a panel was actually closed.
     */
    fun closeEmojiPanelIfOpen(): Boolean {
        if (mIvEmoji.isSelected) {
            hideEmojiPanel()
            return true
        }
        return false
    }

    /**
     * Non-empty text swaps the photo button for the send button; empty text swaps them back.
     */
    fun onInputTextChanged(text: String) {
        val ivSend = mIvSend
        val btnPhoto = mIvPhoto
        if (text.isNotEmpty()) {
            btnPhoto.fadeOut()
            ivSend.fadeIn()
        } else {
            ivSend.fadeOut()
            btnPhoto.fadeIn()
        }
        inputLength = text.length
    }

    /**
     * Called by the measuring layout with the current keyboard height.
     */
    override fun update(visiable: Boolean, height: Int) {
        when {
            visiable -> onKeyboardShown(height)
            else -> onKeyboardHidden(height)
        }
    }

    /**
     * Records the height, leaves voice mode and closes the emoji panel. Only when the height
     * differs from the panel's height is the panel resized and the height saved for setupLayout.
     */
    fun onKeyboardShown(keyboardHeight: Int) {
        this.keyboardHeight = keyboardHeight
        mIvInputMode.isSelected = false
        closeEmojiPanelIfOpen()
        if (mFlyEmoji.height != keyboardHeight) {
            mFlyEmoji.layoutParams = mFlyEmoji.layoutParams?.apply {
                height = keyboardHeight
            }
            // mark the sp
            SPUtils.getInstance().put(SP_KEYBOARD_HEIGHT, keyboardHeight)
        }
    }

    /**
     * Completes the switch from keyboard to emoji started in toggleEmojiPanel, which marked emoji
     * as selected before hiding the keyboard.
     */
    fun onKeyboardHidden(height: Int) {
        if (mIvEmoji.isSelected) showEmojiPanel()
    }


    override fun onCloseClick() {
        hideEmojiPanel()
    }

    override fun onEmojiSelected(icon: EmojiIcon) {
        mEtInput.addEmojiTag(requireContext(), icon.tag)
    }

    /**
     * Inserts both tags, then moves the cursor back by the right tag's length so it sits between
     * them. Example: cursor at 10 with a right tag of length 4 moves to 6.
     */
    override fun onEmojiPairSelected(iconLeft: EmojiIcon, iconRight: EmojiIcon) {
        mEtInput.addEmojiTag(requireContext(), iconLeft.tag)
        mEtInput.addEmojiTag(requireContext(), iconRight.tag)
        mEtInput.requestFocus()
        mEtInput.setSelection(mEtInput.selectionStart - iconRight.tag.length)
    }

    /**
     * Inserts the tag at the given position instead of the cursor.
     */
    override fun onEmojiSelectedAt(icon: EmojiIcon, position: Int) {
        mEtInput.addEmojiTag(requireContext(), icon.tag, position)
    }

    override fun onDeleteClick() {
        // Only a key-down delete event is dispatched, so deletion goes through the EditText's own
        // key handling.
        mEtInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Same flow as the send button: send the text, then clear the field.
     */
    override fun onSendClick() {
        sendTextMessage(mEtInput.text.toString())
        mEtInput.clearText()
    }

    /**
     * Handles only successful results with REQUEST_CODE; the first selected file is sent, and the
     * emoji panel is closed whenever data is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    val results =
                        data.getParcelableArrayListExtra<EssFile>("extra_result_selection")
                    if (results.isNotEmpty()) {
                        sendFileMessage(results.first().absolutePath)
                    }
                    closeEmojiPanelIfOpen()
                }

            }
        }
    }

    /**
     * Resets the chat's unread count, releases the adapter and unregisters from LMClient, ending
     * the registration made in initListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        chatBean?.resetUnreadCount()
        mAdapter.release()
        LMClient.removeMessageEventListener(this)
        LMClient.removeChatEventListener(this)
    }

    /**
     * Argument keys read by loadChatFromArguments and the SPUtils key shared by setupLayout and
     * onKeyboardShown.
     */
    companion object {
        const val ARG_CHAT_ID = "chat_id"
        const val ARG_UID = "uid"
        const val SP_KEYBOARD_HEIGHT = "sp_keyboard_height"
        /**
         * Request code for the file picker, matched in onActivityResult.
         */
        private var REQUEST_CODE = 156
        /**
         * File extensions passed to the picker through setFileTypes.
         */
        private val fileTypes = arrayOf(
            "txt",
            "apk",
            "jpg",
            "gif",
            "png",
            "bmp",
            "webp",
            "mp4",
            "zip",
            "rar",
            "gz",
            "bz2",
            "xls",
            "xlsx",
            "pdf",
            "doc",
            "docx",
            "amr",
            "jpeg",
            "mp3",
            "rtf",
            "mov",
            "pptx",
            "ppt",
            "numbers",//苹果
            "key",//苹果
            "pages"
        )

    }
}
