/*
 * Binds each UserMessage into the text-message row layout, showing its creation time, a circular
 * avatar, title, body text and an unread red dot; convert hands every row to bindMessage.
 */
package com.zennorel.panasia.ui.message.adapter

import com.zennorel.core.commonext.hide
import com.zennorel.core.commonext.show
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.formatDate
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.message.model.UserMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.adapter_text_message.view.*

class TextMessageAdapter(
    messIcons: MutableList<UserMessage>
) : BaseQuickAdapter<UserMessage, BaseViewHolder>(
    R.layout.adapter_text_message,
    messIcons
) {

    override fun convert(helper: BaseViewHolder, item: UserMessage) {
        bindMessage(helper, item)
    }

    protected open fun bindMessage(helper: BaseViewHolder, item: UserMessage) {
        val view = helper.itemView
        view.tv_date.text =
            (item.createTime * 1000L).toString().formatDate("yyyy-MM-dd HH:mm")
        // The avatar is loaded only when both memberInfo and headImg are non-null.
        item.memberInfo?.headImg?.let { url ->
            url.loadGlideUrl(view.iv_icon, isCircle = true)
        }
        view.tv_title.text = item.title
        // An empty describe falls back to remark.
        view.tv_content.text = if (item.describe.isEmpty()) {
            item.remark
        } else {
            item.describe
        }

        // Only an isRead of exactly 1 hides the dot; 0 or any other value shows it.
        if (item.isRead == 1) {
            view.red_dot.hide()
        } else {
            view.red_dot.show()
        }
    }
}
