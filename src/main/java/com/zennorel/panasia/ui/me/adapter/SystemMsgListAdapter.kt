/*
 * Binds a system message row with its time, title, description, an unread dot and an icon chosen
 * by the message type. convert casts the untyped item to MessageItemModel, and a null item binds
 * nothing.
 */
package com.zennorel.panasia.ui.me.adapter

import android.view.View
import com.zennorel.core.commonext.setVisible
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.circle.model.MessageItemModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SystemMsgListAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_system_msg_view) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindMessage(helper, item as MessageItemModel?)
    }

    protected fun bindMessage(helper: BaseViewHolder?, item: MessageItemModel?) {
        helper?.let { helper ->
            item?.let { item ->

                helper.setText(R.id.tv_time, item.create_time)
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_content, item.describe)
                // The dot is visible only when is_read is 0.
                helper.itemView.findViewById<View>(R.id.v_red).setVisible(item.is_read == 0)

                // Types 48 and 1 share the system notification icon. Any other unlisted type
                // leaves iv_type_icon as it is, which for a recycled row is the previous item's
                // icon.
                when (item.type) {
                    48, 1 -> helper.setImageResource(R.id.iv_type_icon, R.drawable.icon_system_notification)
                    2 -> helper.setImageResource(R.id.iv_type_icon, R.drawable.complaint_feedback)
                    3 -> helper.setImageResource(R.id.iv_type_icon, R.drawable.audit_notice)
                    else -> {}
                }
            }
        }
    }

}
