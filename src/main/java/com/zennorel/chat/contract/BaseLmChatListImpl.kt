/*
 * Loads the chat list in two passes: it shows what LMClient.chatList() returns at once, then asks
 * the SDK again with a callback and shows that result too. Both passes set each chat's
 * format_content to an EmojiSpannableString built from the text of its last message.
 */
package com.zennorel.chat.contract

import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.business.mvp.BaseMvpPresenterImpl
import com.zennorel.core.util.UIUtil
import com.eldatro.imsdk.bean.chat.LMChatBean
import com.eldatro.imsdk.callback.LMListCallback
import com.eldatro.imsdk.client.LMClient

class BaseLmChatListImpl : BaseMvpPresenterImpl<LmChatListContract.View>(), LmChatListContract.Presenter {
    override fun loadChatList() {
        val data = LMClient.chatList()
        data?.let {
            data.forEach {
                it.format_content = EmojiSpannableString(UIUtil.getContext(), it.last_msg?.content_text ?: "")
            }
        }
        // Runs even when data is null, so the view may first get null and later the callback's
        // list or an error.
        mView?.showChatList(data)
        LMClient.chatList(object : LMListCallback<LMChatBean>() {
            override fun gotResultSuccess(result: MutableList<LMChatBean>?) {
                result?.let {
                    result.forEach {
                        it.format_content = EmojiSpannableString(UIUtil.getContext(), it.last_msg?.content_text ?: "")
                    }
                }
                mView?.showChatList(result)
            }

            override fun gotResultFail(code: Int, errorMsg: String?) {
                mView?.showChatListError()
            }
        })
    }
}
