/*
 * Pages through BusinessImageModel entries, showing each entry's thumb_url as an image and passing
 * its url, not the thumbnail, to block when tapped. Any data refresh rebuilds every page, since
 * getItemPosition returns POSITION_NONE.
 */
package com.zennorel.panasia.ui.city.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.zennorel.panasia.R
import com.zennorel.panasia.ext.loadGlideUrl
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.city.mvp.model.BusinessImageModel
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class BannerBusinessDetailAdapterV2(
    var bean: List<BusinessImageModel>,
    var block: (String) -> Unit
) : PagerAdapter() {

    /**
     * A null list leaves the current entries in place.
     */
    fun updateImages(list: List<BusinessImageModel>?) {
        list?.let {
            bean = list
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = bean.size

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgView =
            LayoutInflater.from(container.context)
                .inflate(R.layout.item_business_detail_banner_img, null) as FrameLayout
        val mIvImg = imgView.findViewById<ImageView>(R.id.iv_image_view)
        // Only the thumbnail is loaded here, with ic_default_img_new passed as the placeholder.
        val url = bean[position].thumb_url
        url.loadGlideUrl(
            mIvImg, placeholder = R.drawable.ic_default_img_new
        )

        // clicks are throttled to one per 500 ms
        RxView.clicks(mIvImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            // The entry is looked up by position when tapped, so getOrNull drops a tap on a page
            // past the end of a shorter replacement list.
            bean.getOrNull(position)?.let { block(it.url) }
        })

        container.addView(imgView)

        return imgView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the page view that instantiateItem returned, which is the inflated FrameLayout
        // itself.
        container.removeView(`object` as View)
    }

}
