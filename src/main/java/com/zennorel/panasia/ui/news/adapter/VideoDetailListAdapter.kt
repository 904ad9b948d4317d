/*
 * Drives a multi-type video detail list in which an item with isVideoHead uses the header layout
 * and all others use the video layout. Each bind fills the text fields and configures the recycled
 * JZVideoPlayerStandard with size, cover, URL and duration. The first header bind per adapter
 * instance also starts playback after 500 ms and then calls dismissFloatWindow. Clicks on the
 * settings and share views are reported through the adapter's child-click listener.
 */
package com.zennorel.panasia.ui.news.adapter

import android.text.TextUtils
import android.view.View
import cn.jzvd.JZVideoPlayerStandard
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.dismissFloatWindow
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ext.replaceNewsListBean
import com.zennorel.panasia.ui.circle.model.NewsListBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoDetailListAdapter : BaseMultiItemQuickAdapter<NewsListBean, BaseViewHolder>(null) {

    /**
     * These keys link the layouts registered in init to the types returned by getItemViewType.
     */
    companion object {
        private var HEADER = 1

        private var VIDEO = 2
    }

    init {
        this.addItemType(HEADER, R.layout.item_video_detail_list_header)
        this.addItemType(VIDEO, R.layout.item_video_detail_list)
    }

    override fun getItemViewType(position: Int): Int {
        val newsVideoDetailModel = getItem(position)
        // A null item falls back to the base class's view type.
        return if (newsVideoDetailModel != null) (if (newsVideoDetailModel!!.isVideoHead) HEADER else VIDEO) else super.getItemViewType(position)
    }

    /**
     * This is cleared by the first header bind, so scrolling the header back into view does not
     * restart playback.
     */
    private var autoPlayPending = true

    override fun convert(helper: BaseViewHolder, item: NewsListBean) {
        bindVideoItem(helper, item)
    }

    protected fun bindVideoItem(helper: BaseViewHolder, item: NewsListBean) {
        helper
            .setText(R.id.tv_title, if (!TextUtils.isEmpty(item.subtitle)) item.subtitle else item.title)
            .setText(R.id.tv_time, item.issue_date)
            .setText(R.id.tv_publisher, item.source)
            .setText(R.id.tv_browse_total_str, item.browse_total_str)
        val jZVideoPlayerStandard = helper.getView<JZVideoPlayerStandard>(R.id.video_player)
        jZVideoPlayerStandard.setType(2)
        jZVideoPlayerStandard.setVideoSize(item.video_size + item.video_size_unit)
        val coverImg = item.cover_img
        // A null or empty cover list starts no thumbnail load.
        if (coverImg != null && coverImg.isNotEmpty()) {
            val coverUrl = coverImg[0]
            coverUrl.loadGlideUrl(jZVideoPlayerStandard.thumbImageView) {
                // The callback's value replaces index 0 in a copy of the cover list, and the item
                // is then passed to replaceNewsListBean.
                item.cover_img = coverImg.toMutableList().also { c -> c[0] = it }
                item.replaceNewsListBean()
            }
        }
        // The player view is reused across rows, so earlier progress and time must be cleared
        // before setUp.
        jZVideoPlayerStandard.resetProgressAndTime()

        // The arguments 0 and 8 equal View.VISIBLE and View.GONE.
        jZVideoPlayerStandard.setAllControlsVisiblity(0, 8,
                0, 8,
                0, 0,
                8)
        jZVideoPlayerStandard.tinyBackImageView.visibility = View.GONE

        jZVideoPlayerStandard.positionInList = helper.adapterPosition
        jZVideoPlayerStandard.setUp(item.video, 1, item.title)
        jZVideoPlayerStandard.setDuration(item.video_time)

        if (autoPlayPending && item.isVideoHead) {
            autoPlayPending = false
            // Playback starts 500 ms after the bind, and dismissFloatWindow runs right after
            // startVideo.
            jZVideoPlayerStandard.postDelayed({
                jZVideoPlayerStandard.startVideo()
                dismissFloatWindow()
            }, 500)
        }
        helper.addOnClickListener(R.id.iv_setting, R.id.tv_share)
    }

}
