/*
 * Shows the app version in a label and makes a long press on that label open the test-environment
 * switching screen through AboutLongClickListener; start() launches the screen.
 */
package com.zennorel.panasia.ui.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.getStringFormat
import kotlinx.android.synthetic.main.activity_about.*

@LayoutRes(R.layout.activity_about)
class AboutActivity : PanasiaBaseUnMvpActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showVersionName(savedInstanceState)
        initListener()
        initData()
    }

    fun showVersionName(savedInstanceState: Bundle?) {
        // getStringFormat fills the app_version string template with the literal passed here.
        tv_version_name.text = R.string.app_version.getStringFormat("1.8.9")
    }


    private fun initListener() {
        // The listener keeps a reference to this activity and uses it as the Context for starting
        // the next screen.
        tv_version_name.setOnLongClickListener(AboutLongClickListener(this))
    }

    private fun initData() {

    }

    companion object {
        /**
         * Plain explicit intent with no extras; because no FLAG_ACTIVITY_NEW_TASK is added,
         * callers should pass an Activity context.
         */
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            context.startActivity(intent)
        }

    }
}
