/*
 * Click listener that calls remove on the stored guide Controller on every click, whichever view
 * was clicked.
 */
package com.zennorel.panasia.ui.news

import android.view.View
import com.app.hubert.guide.core.Controller

internal class NewsDetailActivityV2GuideClickListener(
    private val view: View,
    private val controller: Controller
) : View.OnClickListener {
    override fun onClick(v: View) {
        controller.remove()
    }
}
