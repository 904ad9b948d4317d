/*
 * Binds the image grid on the post-creation screen, where each item is an image path or URL. The
 * sentinel string "add_image_tag" renders the add button instead of an image. Taps reach the host
 * only through BaseQuickAdapter child clicks: on the add button's image, or on a real image's
 * delete icon.
 */
package com.zennorel.panasia.ui.circle.adapter

import android.view.View
import android.widget.ImageView

import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *@Description Circle 发表帖子 adapter
 */
class CircleCreateGridAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_image) {

    override fun convert(helper: BaseViewHolder, item: String) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: String){
        // The sentinel registers clicks on the image itself and hides the delete icon, so it can
        // only add.
        if (item == "add_image_tag"){
            helper.addOnClickListener(R.id.image_view)
            item.loadGlideUrl(helper.getView<ImageView>(R.id.image_view), R.drawable.icon_circle_add, false, 0, false, false, 2, 0.5F)
            helper.getView<View>(R.id.iv_delete).gone()
        }else{
            // Real images show the delete icon and forward its clicks; the image itself is not
            // registered.
            helper.addOnClickListener(R.id.iv_delete)
            helper.getView<View>(R.id.iv_delete).visible()
            item.loadGlideUrl(helper.getView<ImageView>(R.id.image_view), R.color.loading_color, false, 0, false, false, 2, 0.5F)
            LogUtils.d("red_wall_CircleCreateGridAdapter",item)
        }
    }

}
