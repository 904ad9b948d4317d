/*
 * Shows a confirmation screen after a complaint is sent. Its confirm button simply finishes the
 * activity, and needSwipeBack returns false to switch off swipe-back for this screen.
 */
package com.zennorel.panasia.ui.circle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity

class ComplainSuccessActivity : PanasiaBaseUnMvpActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_complain_success
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ComplainSuccessActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    fun initView() {
        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            finish()
        }
    }

    override fun needSwipeBack(): Boolean {
        return false
    }
}
