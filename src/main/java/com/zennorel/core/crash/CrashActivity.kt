/*
 * Shows the crash screen, which needs a crash config in its launching intent. The restart button
 * passes that config to CustomActivityOnCrash.restartApplication. The contact button calls the
 * application's onSessionInit.
 */
package com.zennorel.core.crash

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.R

class CrashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_activity_layout)

        //获取配置信息
        val config = CustomActivityOnCrash.getConfigFromIntent(intent) ?: run {
            // Without a config from the intent there is nothing to pass to restartApplication, so
            // the screen closes before any listener is set.
            finish()
            return
        }
        findViewById<View>(R.id.restart).setOnClickListener {
            CustomActivityOnCrash.restartApplication(this, config)
        }
        findViewById<View>(R.id.contact).setOnClickListener {
            AwesomeQlyApplication.instance.onSessionInit()
        }
    }
}
