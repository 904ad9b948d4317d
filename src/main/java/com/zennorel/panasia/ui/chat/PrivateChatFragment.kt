package com.zennorel.panasia.ui.chat

import android.os.Bundle
import android.widget.ImageView
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpPresenter
import com.zennorel.chat.contract.LmChatContract
import com.zennorel.chat.fragment.LmChatFragment
import com.zennorel.core.ext.getColorRes
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.chat.contract.PrivateChatFragmentContract
import com.zennorel.panasia.ui.chat.contract.PrivateChatFragmentImpl
import com.zennorel.panasia.ui.chat.model.HeadImgBean
import com.eldatro.imsdk.bean.LMUserBean
import com.eldatro.imsdk.bean.chat.LMChatBean

// getPresenter (run while the base class is built) creates it from here: the field below is not set yet
@Presenter(PrivateChatFragmentImpl::class)
class PrivateChatFragment : LmChatFragment<PrivateChatFragmentContract.View>(), PrivateChatFragmentContract.View {
    /**
     * The presenter is stored with an in-projected type so either setter can replace it, and
     * getChatPresenter casts it back unchecked.
     */
    private var presenter: LmChatContract.Presenter<in PrivateChatFragmentContract.View> =
        PrivateChatFragmentImpl()

    companion object {
        // Starts a chat with a user; the argument sits under the key "uid" and none is set under
        // "chat_id".
        fun newInstanceWithUid(uid: String): PrivateChatFragment {
            val fragment = PrivateChatFragment()
            val bundle = Bundle()
            bundle.putString("uid", uid)
            fragment.arguments = bundle
            return fragment
        }

        // Opens an existing conversation; only "chat_id" is put in the arguments, never "uid".
        fun newInstanceWithChatId(chat_id: String): PrivateChatFragment {
            val fragment = PrivateChatFragment()
            val bundle = Bundle()
            bundle.putString("chat_id", chat_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The base class reads and replaces its chat presenter through this property; the cast back is
     * unchecked, so a presenter of another kind fails only later when it is used as a chat
     * presenter.
     */
    override var chatPresenter: LmChatContract.Presenter<PrivateChatFragmentContract.View>
        get() = presenter as LmChatContract.Presenter<PrivateChatFragmentContract.View>
        set(value) {
            this.presenter = value
        }

    override fun applyChat(chat: LMChatBean) {
        // The base class applies the chat first; the host activity's chat info is updated only
        // when it is a ChatActivity.
        super.applyChat(chat)
        val parent = activity

        if (parent is ChatActivity) {
            parent.showChatInfo(chat)
        }
    }

    override fun setupLayout() {
        super.setupLayout()
        mMsgRecyclerView.setBackgroundColor(getColorRes(R.color.c_f3f4f6))
    }

    override fun showHeadImgs(list: List<HeadImgBean>) {
        // The list is not read here; the whole adapter is redrawn so rows pick up the avatars that
        // were just fetched.
        mAdapter.notifyDataSetChanged()
    }

    override fun loadAvatarImage(view: ImageView?, bean: LMUserBean?) {
        // If either the view or the user is null, nothing is loaded and the view keeps what it
        // showed before.
        if (bean == null || view == null) {
            return
        }

        bean.avatar.orEmpty().loadGlideUrl(view)
    }

    override fun newworkErrorDrawable(): Int {
        return R.drawable.bg_network_error
    }
}
