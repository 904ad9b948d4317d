/*
 * Shows image URLs as pager pages, one inflated image page per URL, and passes a tapped page's URL
 * to block. Because getItemPosition returns POSITION_NONE, the pager treats every existing page as
 * stale and rebuilds it when its data is next refreshed.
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
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class BannerBusinessDetailAdapter(
    var bean: List<String>,
    var block: (String) -> Unit
) : PagerAdapter() {

    /**
     * A null list is ignored and the current images stay.
     */
    fun updateImages(list: List<String>?) {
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
        val url = bean[position]
        url.loadGlideUrl(
            mIvImg, placeholder = R.drawable.ic_default_img_new
        )

        // clicks are throttled to one per 500 ms
        RxView.clicks(mIvImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            // The URL is fetched when the tap happens, using the position captured at creation.
            // After a swap from three URLs to two, a tap on old page 2 finds nothing and is
            // ignored.
            bean.getOrNull(position)?.let { block(it) }
        })

        container.addView(imgView)

        return imgView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
