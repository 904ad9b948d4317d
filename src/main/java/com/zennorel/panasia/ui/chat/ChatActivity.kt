/*
 * Hosts a private chat screen opened with either a friend's uid or a chat id passed as intent
 * extras. handleIntent runs on both onCreate and onNewIntent, asks the presenter for follow status
 * and puts a PrivateChatFragment into the container. Presenter callbacks fill in chatBean and
 * noDisturbing, which the title click and the options dialog then read. A "no disturbing" banner
 * is shown while the friend is not followed and an SPUtils flag, keyed by the friend uid joined
 * with the current member id, is still true; closing the banner writes false under that key.
 */
package com.zennorel.panasia.ui.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.core.commonext.buildAlertContext
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.getStringRes
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.chat.contract.PrivateChatContract
import com.zennorel.panasia.ui.chat.contract.PrivateChatImpl
import com.zennorel.panasia.ui.circle.UserCommentCenterActivity
import com.zennorel.panasia.ui.circle.widget.dialog.ChatOperationDialog
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding2.view.RxView
import com.eldatro.imsdk.bean.chat.LMChatBean
import java.util.concurrent.TimeUnit

class ChatActivity : BaseMvpActivity<PrivateChatContract.View, PrivateChatContract.Presenter>(), PrivateChatContract.View {

    /**
     * Set by showFollowStatus and followMemberSuccess; it is passed to ChatOperationDialog, and
     * option 0 sends its negation to followMember.
     */
    private var noDisturbing = false
    /**
     * Stays null until showChatInfo runs, so the banner close on the chat id path, the title click
     * and the options menu do nothing before then.
     */
    private var chatBean: LMChatBean? = null
    protected var presenter: PrivateChatContract.Presenter = PrivateChatImpl()
    /**
     * Both accessors go through presenter, so the base class and this activity use the same
     * instance.
     */
    override var mPresenter: PrivateChatContract.Presenter
        get() = presenter
        set(value) {
            this.presenter = value
        }

    private var title = ""
    private var uid = ""
    var chatId = ""
    override fun getLayoutResource(): Int {
        return R.layout.activity_chat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * A null intent leaves the previous values. Missing extras become empty strings, which is why
     * later checks use isEmpty.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let {
            title = it.getStringExtra(TITLE_KEY) ?: ""
            uid = it.getStringExtra("uid") ?: ""
            chatId = it.getStringExtra("chat_id") ?: ""
            loadChatByUid()
            initView()
        }
    }

    /**
     * Only the uid path asks for follow status here; on the chat id path showChatInfo asks once
     * the friend uid is known.
     */
    private fun loadChatByUid() {
        if (!TextUtils.isEmpty(uid)) {
            presenter.checkMyFans(uid)
        }
    }

    private fun initView() {
        setTitle(title)
        // With neither id there is nothing to load, so the screen finishes, though the title has
        // already been set.
        if (TextUtils.isEmpty(chatId) && TextUtils.isEmpty(uid)) {
            finish()
            return
        }
        val fragmentManager = supportFragmentManager
        val fragTransaction = fragmentManager.beginTransaction()
        // When both extras are present, uid wins over chatId.
        if (!TextUtils.isEmpty(uid)) {
            fragTransaction.replace(R.id.fragment_container, PrivateChatFragment.newInstanceWithUid(uid))
        } else {
            fragTransaction.replace(R.id.fragment_container, PrivateChatFragment.newInstanceWithChatId(chatId))
        }
        // Unlike commit, this does not throw if the activity state was already saved, for example
        // when a new intent arrives while the activity is in the background.
        fragTransaction.commitAllowingStateLoss()

        // throttleFirst drops further taps within 500 ms of the first. Without a current member
        // nothing is written and the banner stays.
        RxView.clicks(getIvCloseNoDisturbingView())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    PanasiaApplication.instance.currentMember?.let {
                        // The key is the friend uid followed by the member id, so uid "42" and
                        // member "7" give "427", the same key showFollowStatus reads.
                        if (uid.isNotEmpty()) {
                            SPUtils.getInstance().put(uid + it.id, false)
                        } else {
                            chatBean?.let { bean ->
                                SPUtils.getInstance().put(bean.friend.uid + it.id, false)
                            }
                        }
                        getRltNoDisturbingView().gone()
                    }
                }
        // Opens the friend's profile page
        toolbar_title?.setOnClickListener {
            // Does nothing until chatBean has been set.
            chatBean?.let {
                UserCommentCenterActivity.startWithMemberId(this@ChatActivity, it.friend.uid)
            }

        }
    }

    /**
     * Shows the loaded chat; when the screen was opened by chat id,
     * also queries the friend by uid.
     */
    fun showChatInfo(chat: LMChatBean) {
        chatBean = chat
        // On the uid path this also gives the activity its chat id.
        chatId = chat.chat_id
        if (!TextUtils.isEmpty(chat.title)) {
            setTitle(chat.title)
        }
        // The uid path already called checkMyFans in loadChatByUid, so this avoids a second query.
        if (TextUtils.isEmpty(uid)) {
            presenter.checkMyFans(chat.friend.uid)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_private_chat, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The dialog opens for whichever item is chosen; with chatBean still null, nothing opens.
        chatBean?.let {
            ChatOperationDialog(this@ChatActivity, it, noDisturbing) { index: Int ->
                when (index) {
                    0 -> {
                        presenter.followMember(it.friend.uid, !noDisturbing)
                    }
                    1 -> {
                        chatBean?.let {
                            // Unblocking happens at once, while blocking first asks for
                            // confirmation in an alert.
                            if (it.isBlack()) {
                                presenter.unblockChat(chatBean!!.chat_id)
                            } else {
                                this@ChatActivity.buildAlertContext {
                                    setTitle(this@ChatActivity.getString(R.string.shield_private_chat))
                                    setNegativeButton(R.string.common_cancel.getStringRes(this@ChatActivity.context)) {
                                        dismiss()
                                    }
                                    setPositiveButton(R.string.common_confirm.getStringRes(this@ChatActivity.context)) {
                                        presenter.blockChat(chatBean!!.chat_id)
                                    }
                                    show()
                                }
                            }
                        }
                    }
                    2 -> {
                        ChatComplaintActivity.start(this, it.friend.uid)
                    }
                }
            }.show()
        }
        // Returns super's result whether or not the dialog was shown.
        return super.onOptionsItemSelected(item)
    }

    override fun onUnblockSuccess(bean: LMChatBean?) {

    }

    override fun onBlockSuccess(bean: LMChatBean?) {
        // Once the chat is blocked, the screen closes.
        finish()
    }

    override fun showFollowStatus(followed: Boolean) {
        noDisturbing = followed
        PanasiaApplication.instance.currentMember?.let {
            if (uid.isNotEmpty()) {
                // A missing key reads as true, so the banner shows until the user closes it. For
                // example, followed false with no stored key makes it visible.
                val showLeftView = SPUtils.getInstance().getBoolean(uid + it.id, true)
                if (!followed && showLeftView) {
                    getRltNoDisturbingView().visible()
                } else {
                    getRltNoDisturbingView().gone()
                }
            } else {
                chatBean?.let { bean ->
                    val showLeftView = SPUtils.getInstance().getBoolean(bean.friend.uid + it.id, true)
                    if (!followed && showLeftView) {
                        getRltNoDisturbingView().visible()
                    } else {
                        getRltNoDisturbingView().gone()
                    }
                }

            }
        }
    }

    /**
     * Lazy, so findViewById runs on first use, after the layout has been set.
     */
    private val rltNoDisturbingDelegate = lazy { findViewById<View>(R.id.rlt_no_disturbing) }
    private fun getRltNoDisturbingView(): View {
        return rltNoDisturbingDelegate.value
    }

    private val ivCloseNoDisturbingDelegate = lazy { findViewById<View>(R.id.iv_close_no_disturbing) }
    private fun getIvCloseNoDisturbingView(): View {
        return ivCloseNoDisturbingDelegate.value
    }

    override fun followMemberSuccess(memberId: String, followed: Boolean, type: Int) {
        // Only the flag changes here; the banner is not re-evaluated until showFollowStatus runs.
        noDisturbing = followed

    }

    companion object {
        /**
         * Shared by both starters and handleIntent; the "uid" and "chat_id" keys are literals that
         * must match the ones read in handleIntent.
         */
        private const val TITLE_KEY = "title"

        /**
         * start ChatActivity with uid
         * @param nickname shown as the title
         * @param uid the friend's uid
         */
        fun startWithUid(context: Context, nickname: String, uid: String) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra(TITLE_KEY, nickname)
            context.startActivity(intent)
        }

        /**
         * start ChatActivity with chatId
         * @param chatId id of the chat
         * @param title shown as the title
         */
        fun startWithChatId(context: Context, title: String, chatId: String) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("chat_id", chatId)
            intent.putExtra(TITLE_KEY, title)
            context.startActivity(intent)
        }
    }
}
