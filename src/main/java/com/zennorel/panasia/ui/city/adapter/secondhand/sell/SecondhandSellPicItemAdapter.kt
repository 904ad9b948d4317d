package com.zennorel.panasia.ui.city.adapter.secondhand.sell

import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Binds the picture list for a second-hand sell form; datas is the same list the adapter renders,
 * so removing from it changes what is shown.
 */
class SecondhandSellPicItemAdapter(
    val datas: MutableList<String>,
    val onRemove: (Int) -> Unit,
    val onUploadClick: () -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_secondhand_sell_pic_item_layout, datas) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // The "icon_default" entry stands for the upload button rather than a picture
        if (item == "icon_default") {
            helper.itemView.findViewById<ImageView>(R.id.iv_upload).apply {
                setImageResource(R.drawable.ic_upload_default)
            }
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_upload).apply {
                item.loadGlideUrl(this)
            }
        }

        helper.itemView.setOnLongClickListener {
            // The upload button is not a picture and stays.
            if (item == "icon_default") return@setOnLongClickListener false
            // The current adapter position is read at click time, so the removed entry is the one
            // pressed even after earlier removals shifted the list; onRemove drops it from the
            // owner's list too.
            datas.removeAt(helper.adapterPosition)
            onRemove(helper.adapterPosition)
            notifyItemRemoved(helper.adapterPosition)
            true
        }

        helper.itemView.setOnClickListener {
            // Only the first position opens the upload picker; taps on other pictures do nothing.
            if (helper.adapterPosition == 0) {
                onUploadClick.invoke()
            }
        }
    }
}
