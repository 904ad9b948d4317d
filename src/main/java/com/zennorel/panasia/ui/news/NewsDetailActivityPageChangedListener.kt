/*
 * Guide page-change listener that only logs a fixed debug message, whatever page index it
 * receives.
 */
package com.zennorel.panasia.ui.news

import com.app.hubert.guide.listener.OnPageChangedListener
import com.blankj.utilcode.util.LogUtils

internal object NewsDetailActivityPageChangedListener :
    OnPageChangedListener {
    override fun onPageChanged(page: Int) {
        LogUtils.d("red_wall_showGuideView", "setOnPageChangedListener")
    }
}
