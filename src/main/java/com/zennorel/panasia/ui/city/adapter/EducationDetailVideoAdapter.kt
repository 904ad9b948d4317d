/*
 * Adds a single video row to a vlayout list. The first cover image becomes the player's thumbnail,
 * and the player is set up with the model's video URL and title.
 */
package com.zennorel.panasia.ui.city.adapter

import android.content.Context
import cn.jzvd.JZVideoPlayerStandard
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.zennorel.panasia.R
import com.zennorel.panasia.common.adapter.SimpleVLayoutAdapter
import com.zennorel.panasia.common.viewholder.SimpleViewHolder
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.city.mvp.model.EducationDetailInfoModel

/**
 * 视频
 */
class EducationDetailVideoAdapter(val context: Context, val info: EducationDetailInfoModel) :
        SimpleVLayoutAdapter(context, 1, LinearLayoutHelper()) {

    override fun bindPage(holder: SimpleViewHolder, i: Int) {
        super.bindPage(holder, i)
        //视频
        val videoplayer = holder.itemView.findViewById<JZVideoPlayerStandard>(R.id.videoplayer)
        // When there are no cover images, nothing is loaded into the thumbnail view.
        info.cover_img.getOrNull(0)?.let { it.loadGlideUrl(videoplayer.thumbImageView) }
        videoplayer.setUp(info.video_url, 0, info.title)
    }

    override fun getItemViewType(i: Int): Int {
        // The view type is read from a resource integer on every call rather than cached.
        return context.resources.getInteger(R.integer.edu_holder_view_type3)
    }

    override fun getLayoutResId(): Int {
        return R.layout.adapter_education_detail_video_layout
    }
}
