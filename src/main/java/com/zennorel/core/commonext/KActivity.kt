/*
 * Adds Activity helpers for view lookup, toasts, starting activities by reified class, orientation
 * locking and Bundle reads. The navigate and startActivityForResult helpers build an explicit
 * Intent from the type argument T, so callers name the target only as a type.
 */
package com.zennorel.core.commonext

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.ComponentActivity

fun <T: View> Activity.find(@IdRes id: Int):T= findViewById(id)

fun Activity.toast(text: CharSequence) = Toast.makeText(this,text, Toast.LENGTH_SHORT).show()

fun Activity.longToast(text: CharSequence) = Toast.makeText(this,text, Toast.LENGTH_LONG).show()

fun Activity.toast(@StringRes resId: Int) = Toast.makeText(this,resId, Toast.LENGTH_SHORT).show()

fun Activity.longToast(@StringRes resId: Int) = Toast.makeText(this,resId, Toast.LENGTH_LONG).show()

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
inline fun<reified T : Any> Activity.startActivityForResult(requestCode: Int, bundle: Bundle? = null,action: String? = null){
    // The bundle goes to the options parameter, not into the Intent's extras as in navigate; a
    // null action leaves the Intent without one.
    startActivityForResult(Intent(this, T::class.java).setAction(action),requestCode,bundle)
}


//鎖定當前頁面方向
fun Activity.lockCurrentScreenOrientation() {
    // The sensor variants still allow a 180° flip but block switching between portrait and
    // landscape; any orientation other than landscape is locked as portrait.
    requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}

//解除頁面方向鎖定
fun Activity.unlockScreenOrientation(){
    requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_SENSOR
}

fun Bundle.getStringExtra(arg: String): String {
    // Returns an empty string when the key is missing or maps to null.
    return this.getString(arg) ?: ""
}

inline fun <reified T : Activity> Activity.navigate(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    bundle?.run { intent.putExtras(this) }
    startActivity(intent)
}

inline fun <reified T : ComponentActivity> ComponentActivity.navigate(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    bundle?.run { intent.putExtras(this) }
    startActivity(intent)
}

/**
 * The lookup runs on the first read and is cached after that; in the overload below, v also runs
 * once, on that read.
 */
fun <T : View> Activity.bind(@IdRes res: Int): Lazy<T> = lazy{findViewById<T>(res)}

fun <T : View>Activity.bind(@IdRes res : Int,v : (T)->Unit) : Lazy<T> = lazy{
    findViewById<T>(res).apply { v(this) }
}
