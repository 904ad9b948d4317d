/*
 * Binds each string in a comment-creation image grid: the marker value add_image_tag becomes an
 * add tile, and any other value is loaded as an image with a visible delete icon.
 */
package com.zennorel.panasia.ui.city.adapter

import android.view.View
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.scaleByConfig
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CityCommentCreateGridAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_image) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // Only the add tile registers image_view for child clicks, and only real images register
        // iv_delete, so the click handler can tell adding from deleting by view id.
        if ("add_image_tag" == item) {
            helper.addOnClickListener(R.id.image_view)
            item.loadGlideUrl(helper.getView(R.id.image_view), R.drawable.ic_comment_img_add, false, 0, false, false, 2, 0.5f)
            helper.getView<View>(R.id.iv_delete).gone()

        } else {
            helper.addOnClickListener(R.id.iv_delete)
            helper.getView<View>(R.id.iv_delete).visible()
            // Real images get rounded corners of scaleByConfig(8), while the add tile uses its own
            // loader arguments.
            item.loadGlideUrl(helper.getView(R.id.image_view), R.color.comment_img, false, 0, false, false, cornerRadiusDp = scaleByConfig(8))

            LogUtils.d("red_wall_CircleCreateGridAdapter", item)
        }
    }
}
