/*
 * A Function1 over Bundle that reads an int from the default SPUtils store and writes it into the
 * given bundle as its decimal string, e.g. 42 becomes "42".
 */
package com.zennorel.panasia.ui.main.activity

import android.os.Bundle
import com.blankj.utilcode.util.SPUtils

/**
 * Adds the stored accumulated visit depth to an analytics bundle.
 */
class TotalVisitDepthParams : Function1<Bundle, Unit> {
    override fun invoke(p1: Bundle) = putTotalVisitDepth(p1)

    private fun putTotalVisitDepth(bundle: Bundle) {
         // Defaults to 0 when nothing was recorded.
         val total = SPUtils.getInstance().getInt("total_depth_tag", 0)
        bundle.putString("Accumulation_Visit_Depth",total.toString())
    }
}
