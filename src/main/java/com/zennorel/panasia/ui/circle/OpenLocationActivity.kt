/*
 * Asks the user to turn on device location: one button opens the system location settings, and
 * cancel closes the screen. When the user comes back and the activity restarts, it checks the
 * location permissions and closes itself once isLocationEnabled reports true.
 */
package com.zennorel.panasia.ui.circle

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ui.circle.ext.isLocationEnabled
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_open_location.*

@LayoutRes(R.layout.activity_open_location)
class OpenLocationActivity : PanasiaBaseUnMvpActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    OpenLocationActivity::class.java
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_cancel.setOnClickListener {
            finish()
        }
        // Opens the system location settings above this screen, so onRestart runs when the user
        // returns.
        rb_open.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            startActivity(intent)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // On each return both location permissions are checked; the screen closes only if they are
        // granted and location is on, and a denial leaves it open.
        AndPermission.with(this).runtime()
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            .onGranted {
                if (isLocationEnabled(this)) {
                    finish()
                }
            }
            .onDenied {}
            .start()

    }
}
