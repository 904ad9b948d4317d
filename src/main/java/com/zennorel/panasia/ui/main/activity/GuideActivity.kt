/*
 * Shows the activity_guide layout and, when tvLogin is tapped, opens LoginActivity and finishes
 * itself, so going back from the login screen does not return here.
 */
package com.zennorel.panasia.ui.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.login.activity.LoginActivity

class GuideActivity: PanasiaBaseUnMvpActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }

    /**
     * findViewById runs on first access, so this must not be read before the layout has been set.
     */
    val tvLogin by lazy { findViewById<TextView>(R.id.tvLogin) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupClickListener()
    }

    private fun setupClickListener() {
        tvLogin.setOnClickListener {
            LoginActivity.start(this)
            // Removes this guide screen from the back stack.
            finish()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_guide
    }
}
