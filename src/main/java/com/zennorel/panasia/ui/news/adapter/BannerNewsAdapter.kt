/*
 * Builds banner pages for a ViewPager from a list of hot-list items. It inflates a self-media
 * layout when an item carries selfmedia_info and a plain image layout otherwise. instantiateItem
 * fills the title, image and avatar, adds the page to the container and returns the page view
 * itself as the key, which isViewFromObject and destroyItem rely on. The item list and the click
 * callback can both be replaced at any time.
 */
package com.zennorel.panasia.ui.news.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.loadGlideUrl
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.R
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.HotListBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class BannerNewsAdapter(bean: List<HotListBean>, private var clickListener: (it: HotListBean) -> Unit) : PagerAdapter() {

    private var beans: List<HotListBean> = bean

    /**
     * Every page shares these options. CenterCrop runs before RoundedCorners, so the corners are
     * cut on the already cropped bitmap, and one drawable serves for both loading and failure.
     */
    private var options: RequestOptions = RequestOptions()
        .placeholder(R.drawable.ic_default_img_new)
        .error(R.drawable.ic_default_img_new)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .skipMemoryCache(false)
        .transform(CenterCrop(), RoundedCorners(Global.imageRadius))

    fun getBeans(): List<HotListBean> {
        return beans
    }

    fun setClickListener(block: (it: HotListBean) -> Unit) {
        clickListener = block
    }

    fun getClickListener() = clickListener

    fun setBeans(list: List<HotListBean>) {
        this.beans = list
    }

    /**
     * Unlike setBeans, a null list is ignored and the current items are kept; neither method
     * notifies the pager by itself.
     */
    fun updateBeans(list: List<HotListBean>?) {
        if (list != null) {
            this.beans = list
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are keyed by their own view, so this equality check matches the object that
        // instantiateItem returned.
        return view == `object`
    }

    override fun getCount(): Int {
        return beans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val selfInfo = beans[position].selfmedia_info
        val view = LayoutInflater.from(container.context).inflate(
            if (selfInfo != null) R.layout.item_self_banner_img else R.layout.item_banner_img, null
        ) as FrameLayout
        val image = view.findViewById<ImageView>(R.id.iv_image_view)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title_view)
        // A null or empty description hides the title; the self-media branch below may show it
        // again.
        if (TextUtils.isEmpty(beans[position].news_desc)) {
            tvTitle.gone()
        } else {
            tvTitle.text = beans[position].news_desc
            tvTitle.visible()
        }
        val img = beans[position].img_url
        // With no URL, Glide is not called and the image view keeps whatever the layout defines.
        if (img != null) {
            Glide.with(image.context).load(img).apply(options).into(image)
        }
        // Both the list and the listener are read at tap time, so later setBeans or
        // setClickListener calls affect pages that are already built.
        image.setOnClickListener { clickListener(getBeans()[position]) }
        // Self-media items show the media avatar as a circle and the media name, and replace
        // news_desc with title, which is always made visible.
        if (selfInfo != null) {
            val faceIv = view.findViewById<ImageView>(R.id.iv_face)
            val tvName = view.findViewById<TextView>(com.zennorel.chat.R.id.tv_name)
            selfInfo.media_head_img.loadGlideUrl(
                faceIv,
                R.drawable.ic_default_avatar,
                isCircle = true
            )
            tvName.text = selfInfo.media_name
            tvTitle.text = beans[position].title
            tvTitle.visible()
        }
        container.addView(view)
        return view
    }

    /**
     * The key is the page view returned by instantiateItem, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
