/*
 * Click listener bound to one guide Controller; the clicked view is not checked, so any view it is
 * attached to removes the guide.
 */
package com.zennorel.panasia.ui.main.activity

import android.view.View
import com.app.hubert.guide.core.Controller

/**
 * Skip button of a guide page: removes the guide.
 */
class GuideSkipListener(
    private val view: View,
    private val controller: Controller
) : View.OnClickListener {
    override fun onClick(p0: View) {
        controller.remove()
    }
}
