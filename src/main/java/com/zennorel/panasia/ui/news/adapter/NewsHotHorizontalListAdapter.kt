/*
 * Binds a horizontal list of hot news cards whose layout is chosen by each item's type: type 2
 * gets a video card with an embedded player, and types 1, 3 and 4 share an image card. bindHotItem
 * fills the text fields, then either sets up the player with this adapter as its click listener or
 * loads the cover through loadUrl, which tints it gray. The player reports start and pause with
 * the list position it was given at bind time, and both callbacks mark the item at that position
 * as read.
 */
package com.zennorel.panasia.ui.news.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.OnVideoClickListener
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.ui.circle.model.HotListBean
import com.zennorel.panasia.ui.news.ext.formatNewsTime
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NewsHotHorizontalListAdapter(data: List<HotListBean>?) : BaseMultiItemQuickAdapter<HotListBean, BaseViewHolder>(data), OnVideoClickListener {
    private val itemWidth: Int

    init {
        // itemWidth is the screen width in pixels less scaleToPxInt(30).
        itemWidth = UIUtil.getResource().getDisplayMetrics().widthPixels - scaleToPxInt(30)
        addItemType(1, R.layout.item_news_hot_image)
        addItemType(2, R.layout.item_news_hot_video)
        addItemType(3, R.layout.item_news_hot_image)
        addItemType(4, R.layout.item_news_hot_image)
    }

    override fun convert(helper: BaseViewHolder, item: HotListBean) {
        bindHotItem(helper, item)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the item's own type field; the !! throws if the item or its type is
        // null, so each item must carry a type.
        return getItem(position)?.type!!
    }

    protected fun bindHotItem(helper: BaseViewHolder, news: HotListBean) {
        helper.setText(R.id.tv_news_title, news.title)
                .setText(R.id.tv_publisher, news.source)
                .setText(R.id.tv_news_date, formatNewsTime(news.issue_time))
                .setText(R.id.tv_views, news.browse_total_str)
        // The subject label is shown only for type 3 items.
        if (news.type == 3) {
            helper.setGone(R.id.tv_subject, true)
        } else {
            helper.setGone(R.id.tv_subject, false)
        }
        // With no covers the method returns before any cover or player setup, so a type 2 card
        // then gets no player setup at all.
        if (news.cover_img == null || news.cover_img!!.isEmpty()) return
        val covers = news.cover_img!!
        if (news.type == 2) {
            val imJzVideo = helper.getView<JZVideoPlayerStandard>(R.id.video_player)
            imJzVideo.setType(4)
            imJzVideo.setVideoSize(news.video_size + news.video_size_unit)
            val imageUrl = covers[0]
            imageUrl.loadGlideUrl(imJzVideo.thumbImageView)
            imJzVideo.setState(0)
            imJzVideo.resetProgressAndTime()
            imJzVideo.setAllControlsVisiblity(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE)
            val mPlayImageView = imJzVideo.tinyBackImageView
            mPlayImageView.visibility = View.GONE
            // positionInList is what the player passes back to onVideoStart and onVideoPause,
            // where it indexes getData().
            imJzVideo.positionInList = helper.adapterPosition
            imJzVideo.setUp(news.video, 1, news.title)
            // Player clicks come back through onVideoStart and onVideoPause with a position.
            imJzVideo.setOnVideoClickListener(this)
        } else {
            val image = helper.getView<ImageView>(R.id.iv_cover)
            loadUrl(image, covers[0])
        }
    }

    private fun loadUrl(image: ImageView, url: String) {
        // On failure the loading color is shown and false is returned, so Glide still goes on with
        // its own failure handling on the target. On success the drawable is multiplied with gray
        // and set here, and returning true stops Glide from setting it on the target again.
        url.loadGlideUrl(
            image,
            listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    image.setImageResource(R.color.loading_color)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    resource?.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                    image.setImageDrawable(resource)
                    return true
                }
            })
    }

    /**
     * Start and pause both call readNewsBean on the item at the reported position.
     */
    override fun onVideoStart(position: Int) {
        getData().get(position).readNewsBean()
    }

    override fun onVideoPause(position: Int) {
        getData().get(position).readNewsBean()
    }
}
