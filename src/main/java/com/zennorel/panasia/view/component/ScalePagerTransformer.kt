package com.zennorel.panasia.view.component

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Shrinks the pages beside the current one of a banner, down to minScale when a page is one away. */
open class ScalePagerTransformer(private val minScale: Float = 0.85f) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Scale falls linearly with distance and is capped at one page. With 0.85, position 0.5
        // gives 0.925, and 1 or more gives 0.85.
        val scale = minScale + (1 - minScale) * (1 - abs(position).coerceAtMost(1f))
        page.scaleX = scale
        page.scaleY = scale
    }
}
