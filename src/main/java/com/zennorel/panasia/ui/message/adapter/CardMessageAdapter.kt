/*
 * Binds UserMessage items into one of two row layouts picked by itemType: an admire row with a
 * square avatar and an unread dot, or a card row with a round avatar, sender name and a preview of
 * the attached newsInfo. convert hands each item to convertMessage, which dispatches to
 * bindAdmireMessage or bindCardMessage. Both binders prefer rich text over plain text and show
 * createTime, converted from seconds to milliseconds, as month-day hour:minute.
 */
package com.zennorel.panasia.ui.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.formatDate
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.message.model.UserMessage
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CardMessageAdapter(messIcons: MutableList<UserMessage>) :
    BaseMultiItemQuickAdapter<UserMessage, BaseViewHolder>(messIcons) {

    /**
     * Item type 1 uses the admire layout, 0 and member messages (2) the card layout; convertMessage
     * must switch on the same values.
     */
    init {
        addItemType(1, R.layout.adapter_card_admire_message)
        addItemType(0, R.layout.adapter_card_message)
        addItemType(UserMessage.TYPE_MEMBER, R.layout.adapter_card_message)
    }


    override fun convert(holder: BaseViewHolder, message: UserMessage) {
        convertMessage(holder, message)
    }

    protected fun convertMessage(helper: BaseViewHolder, item: UserMessage) {
        when (item.itemType) {
            0, UserMessage.TYPE_MEMBER -> bindCardMessage(helper, item)
            1 -> {
                bindAdmireMessage(helper, item)
            }
        }
    }

    private fun bindAdmireMessage(holder: BaseViewHolder, message: UserMessage) {
        // The avatar is loaded only when memberInfo and its headImg are both non-null.
        message.memberInfo?.headImg?.let {
            it.loadGlideUrl(holder.getView<ImageView>(R.id.iv_avatar), isCircle = false)
        }

        val tvDescribe = holder.getView<TextView>(R.id.tv_content)
        // describe is used only when richDescribe is null, not when it is empty.
        tvDescribe.text = message.richDescribe ?: message.describe

        val createTime = holder.getView<TextView>(R.id.tv_date)
        // Multiplying by 1000L makes the product a Long, so seconds scale to milliseconds without
        // Int overflow, e.g. 1700000000 becomes 1700000000000 before formatDate parses it.
        createTime.text = (message.createTime * 1000L).toString().formatDate("MM-dd HH:mm")

        val newDot = holder.itemView.findViewById<View>(R.id.red_dot)
        // Only isRead == 1 hides the dot; any other value shows it. Both branches set visibility
        // because a recycled holder may carry the previous item's state.
        if (message.isRead == 1) {
            newDot.gone()
        } else {
            newDot.visible()
        }

    }

    private fun bindCardMessage(holder: BaseViewHolder, message: UserMessage) {
        message.memberInfo?.headImg?.let {
            it.loadGlideUrl(holder.getView<ImageView>(R.id.iv_avatar), isCircle = true)
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = message.memberInfo?.nickname
        val tvTime = holder.getView<TextView>(R.id.tv_date)
        tvTime.text = (message.createTime * 1000L).toString().formatDate("MM-dd HH:mm")
        val tvDescribe = holder.getView<TextView>(R.id.tv_content)
        tvDescribe.text = message.richDescribe ?: message.describe
        val ivInfo = holder.getView<ImageView>(R.id.iv_info)
        val tvContent = holder.getView<TextView>(R.id.tv_info_title)
        val cardBg = holder.getView<View>(R.id.card_bg)

        // newsInfo is read without a null check, so every card item is expected to carry one.
        val dateInfo = message.newsInfo
        // All three views are reset to visible first so a recycled holder drops gone state left by
        // an earlier item; the checks below then hide what this item lacks.
        tvContent.visible()
        cardBg.visible()
        ivInfo.visible()
        // With an image all three stay visible; without an image but with content only the image
        // hides; with neither, the image, title and background all hide.
        if (dateInfo.image.isNotEmpty()) {
            dateInfo.image.loadGlideUrl(ivInfo)
        } else {
            ivInfo.gone()
            if (dateInfo.content.isEmpty()) {
                tvContent.gone()
                cardBg.gone()
            }
        }
        // The text is set even when the view is hidden; richContent wins whenever it is non-null.
        tvContent.text = dateInfo.richContent ?: dateInfo.content

    }
}
