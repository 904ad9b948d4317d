/*
 * Implements the guide library's page-change callback and writes one fixed debug line per change,
 * so the log only shows that and how often pages switched.
 */
package com.zennorel.panasia.ui.main.activity

import com.app.hubert.guide.listener.OnPageChangedListener
import com.blankj.utilcode.util.LogUtils

/**
 * Only logs page changes of the guide; the position is not used.
 */
class GuidePageChangeLogger : OnPageChangedListener {
    override fun onPageChanged(position: Int) {
        LogUtils.d("red_wall_showGuideView", "setOnPageChangedListener")
    }

}
