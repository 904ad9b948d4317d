/*
 * Shows weekly hot issues as rows with a title and a cover image that has 4 dp rounded corners.
 */
package com.zennorel.panasia.ui.news.adapter

import android.widget.ImageView
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.news.model.WeekIssueModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WeekHotAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_week_hot) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A null item or one that is not a WeekIssueModel throws here.
        bindWeekIssue(helper, item!! as WeekIssueModel)
    }

    protected fun bindWeekIssue(helper: BaseViewHolder?, item: WeekIssueModel) {
        // setText returns the holder, so the chain goes on to fetch the image view. A null helper
        // skips the whole binding, and ic_default_img_new is passed as the fallback drawable.
        helper?.setText(R.id.title_tv, item.title)
            ?.getView<ImageView>(R.id.image_view)
            ?.let { imageView ->
                item.coverImg.loadGlideUrl(imageView,
                    R.drawable.ic_default_img_new,
                    cornerRadiusDp = 4)
            }
    }
}
