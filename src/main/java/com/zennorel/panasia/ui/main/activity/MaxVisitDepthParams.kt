/*
 * A Function1 over Bundle that reads an int from the default SPUtils store and writes it into the
 * given bundle as its decimal string, so 7 becomes "7"; the caller owns the bundle.
 */
package com.zennorel.panasia.ui.main.activity

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils

/**
 * Adds the stored maximum visit depth to an analytics bundle.
 */
class MaxVisitDepthParams : Function1<Bundle, Unit> {
    override fun invoke(p1: Bundle) = putMaxVisitDepth(p1)

    private fun putMaxVisitDepth(bundle: Bundle) {
         // Defaults to 0 when no depth was recorded.
         val visitTag: Int = SPUtils.getInstance().getInt("max_depth_tag", 0)
        bundle.putString("Max_Visit_Depth",visitTag.toString())
    }
}
