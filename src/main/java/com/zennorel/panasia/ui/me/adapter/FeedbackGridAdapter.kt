/*
 * Shows picked feedback images as grid cells of Uri values, each with a delete control whose
 * clicks go to the adapter's child-click listener.
 */
package com.zennorel.panasia.ui.me.adapter

import android.net.Uri
import android.widget.ImageView
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FeedbackGridAdapter : BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_feedback_image) {
    override fun convert(holder: BaseViewHolder, item: Uri) {
        bindImage(holder, item)
    }

    protected fun bindImage(helper: BaseViewHolder, item: Uri) {
        helper.addOnClickListener(R.id.delete_image)
        val image = helper.getView<ImageView>(R.id.image_view)
        // The Uri is turned into its string form because loadGlideUrl is called on a String; the
        // other arguments are fixed, so every cell loads with the same options.
        item.toString().loadGlideUrl(image, R.color.loading_color, false, 0, false, true, 2, 0.5f)
    }
}
