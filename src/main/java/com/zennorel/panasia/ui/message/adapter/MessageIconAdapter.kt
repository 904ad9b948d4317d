/*
 * Binds each MessageIconModel to adapter_message_icon, loading its icon as a circular image into
 * iv_icon and writing cateName into tv_icon. MessageNotificationActivity supplies the list and
 * handles taps on its items.
 */
package com.zennorel.panasia.ui.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.message.model.MessageIconModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MessageIconAdapter(messIcons: List<MessageIconModel>) :
    BaseQuickAdapter<MessageIconModel, BaseViewHolder>(
        R.layout.adapter_message_icon,
        messIcons
    ) {
    override fun convert(holder: BaseViewHolder, message: MessageIconModel) {
        convertIcon(holder, message)
    }

    protected fun convertIcon(helper: BaseViewHolder, item: MessageIconModel) {
        // Both the image and the label are set on every bind, so a recycled holder is fully
        // overwritten.
        item.icon.loadGlideUrl(helper.getView<ImageView>(R.id.iv_icon), isCircle = true)
        helper.getView<TextView>(R.id.tv_icon).text = item.cateName
    }
}
