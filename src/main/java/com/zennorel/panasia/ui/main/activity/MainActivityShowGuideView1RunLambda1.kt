package com.zennorel.panasia.ui.main.activity

import android.view.View
import com.app.hubert.guide.core.Controller

/**
 * Guide overlay button handler that calls d on the controller.
 */
class MainActivityShowGuideView1RunLambda1(
    private val view: View,
    private val controller: Controller
) : View.OnClickListener {
    override fun onClick(p0: View) {
        controller.d()
    }
}
