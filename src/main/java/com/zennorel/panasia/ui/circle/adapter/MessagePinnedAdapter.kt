/*
 * Binds message rows whose list entries wrap a MessageItemModel in a data field. Each row gets a
 * title, an optional formatted time, and a complaint line for some types. Read and unread messages
 * get different content colours. Time formats come from the message_time string array, read once
 * at construction. markAsRead finds matching messages, flags them read and refreshes their rows,
 * so the next bind switches them to the read look.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.content.Context
import com.zennorel.panasia.R
import com.zennorel.panasia.base.pinned.BasePinnedAdapter
import com.zennorel.panasia.ext.getColor
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Title: MessagePinnedAdapter
 * @Package com.zennorel.panasia.ui.circle.adapter
 * @Description: 消息列表
 */
class MessagePinnedAdapter (context: Context) : BasePinnedAdapter<MessageItemModel>() {
    
    var context: Context
    /**
     * Resolved from the constructor argument when the adapter is built, so each item type maps to
     * one entry of this array.
     */
    private val timeFormats = context.resources.getStringArray(R.array.message_time)
    
    init {
        this.context = context
    }
    override fun convertContent(helper: BaseViewHolder, item: MessageItemModel) {
        helper.setText(R.id.tv_name, item.title)

        // Only types from 1 to the array size get a time; type 2, for example, formats create_time
        // with the second entry. Type 0, negative types and types past the array hide the time
        // view.
        var hasTime = item.type > 0 && item.type <= timeFormats.size
        helper.setGone(R.id.tv_create_time, hasTime)
        if (hasTime) {

            helper.setText(R.id.tv_create_time, String.format(timeFormats[item.type - 1], item.create_time))

        }
        // Types 3 and 7 show the remark in the complaint view; every other type hides it.
        if (item.type == 3 || item.type == 7) {
            helper.setGone(R.id.tv_complaints_type, true)

            helper.setText(R.id.tv_complaints_type, item.remark)

        } else {
            helper.setGone(R.id.tv_complaints_type, false)

        }

        // A read message hides tv_content_type and uses the read colour; an unread one shows it
        // with the unread colour.
        if (item.isRead()) {
            helper.setGone(R.id.tv_content_type, false)

            helper.setTextColor(R.id.tv_content, R.color.color_message_read.getColor())

        } else {
            helper.setGone(R.id.tv_content_type, true)
            helper.setTextColor(R.id.tv_content, R.color.color_message_unread.getColor())

        }

        helper.setText(R.id.tv_content, item.describe)
    }
    
    fun markAsRead(message: MessageItemModel) {
        // Entries whose data is not a MessageItemModel are skipped; every entry equal to the given
        // message is marked, with a redraw per match.
        for (i in 0 until data.size) {
            val temp = data[i].data

            if (temp is MessageItemModel && temp.equals(message)) {
                temp.is_read = 1

                notifyItemChanged(i)
            }
        }
    }

    override fun getHeaderLayoutId(): Int {

        return R.layout.item_message_header
    }

    override fun getContentLayoutId(): Int {
        return R.layout.item_message_content

    }

}
