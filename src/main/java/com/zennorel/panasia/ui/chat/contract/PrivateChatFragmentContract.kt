/*
 * Extends the shared chat contract so the view can show a list of HeadImgBean values and the
 * presenter can look one up by origin.
 */
package com.zennorel.panasia.ui.chat.contract

import com.zennorel.chat.contract.LmChatContract
import com.zennorel.panasia.ui.chat.model.HeadImgBean

class PrivateChatFragmentContract {
    interface View : LmChatContract.View {
        fun showHeadImgs(list: List<HeadImgBean>)
    }
    interface Presenter<V : LmChatContract.View> : LmChatContract.Presenter<V> {
        fun getHeadImg(origin: String): HeadImgBean?
    }
}
