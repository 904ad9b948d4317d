/*
 * Guide lifecycle listener in which showing the guide only writes a debug log, while removing it
 * stores false under the news_detail_tag preference key.
 */
package com.zennorel.panasia.ui.news

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

class NewsDetailActivityV2GuideChangedListener internal constructor() :
    OnGuideChangedListener {
    override fun onRemoved(controller: Controller?) {
        // Written on every removal, and the controller argument, which may be null, is never read.
        SPUtils.getInstance().put("news_detail_tag", false)
    }

    override fun onShowed(controller: Controller?) {
        LogUtils.d("red_wall_showGuideView", "onShowed")
    }
}
