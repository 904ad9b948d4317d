/*
 * Restyles a pager tab title on selection changes. A selected tab gets text color #424753 and its
 * image is hidden. A deselected tab gets #1E2432 and its image is shown. The enter and leave
 * progress callbacks change nothing, so the look switches only on selection.
 */
package com.zennorel.panasia.ui.city.fragment

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleChangeListener(
    private val textView: TextView,
    private val imageView: ImageView
) :
    CommonPagerTitleView.OnPagerTitleChangeListener {
    override fun onSelected(index: Int, totalCount: Int) {
        textView.setTextColor(Color.parseColor("#424753"))
        imageView.gone()

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        textView.setTextColor(Color.parseColor("#1E2432"))
        imageView.visible()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

}
