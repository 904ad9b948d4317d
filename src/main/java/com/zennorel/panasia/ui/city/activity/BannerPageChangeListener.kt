/*
 * Keeps a rounded button showing the pager's position as a 1-based "current/total" label, updated
 * on each page selection; scroll events are ignored.
 */
package com.zennorel.panasia.ui.city.activity

import androidx.viewpager.widget.ViewPager
import com.zennorel.business.view.RoundedButton
import com.tmall.ultraviewpager.UltraViewPager

class BannerPageChangeListener(private val button: RoundedButton, private val pager: UltraViewPager) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Reads the pager's own currentItem, not the position argument, so index 2 of 5 pages
        // shows "3/5".
        val currentPage = pager.currentItem + 1
        val totalPage = pager.adapter!!.count
        button.text = "$currentPage/$totalPage"
    }

}
