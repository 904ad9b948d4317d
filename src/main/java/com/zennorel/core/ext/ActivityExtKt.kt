/*
 * Activity and Fragment helpers that keep the screen awake at full brightness or open the system
 * picker for any openable file. The picked file comes back through the caller's onActivityResult
 * under the given request code.
 */
package com.zennorel.core.ext

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import androidx.fragment.app.Fragment

fun Activity.keepScreenOnAtMaxBrightness() {
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // The brightness change reaches the window only when the attributes are reassigned below.
    val attributes = window.attributes
    attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
    this.window.attributes = attributes
}

/**
 * 打开系统文件选择器
 */
fun Activity.openFilePicker(requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        // 设置文件类型
        type = "*/*"
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream.
        addCategory(Intent.CATEGORY_OPENABLE)
    }
    startActivityForResult(intent, requestCode)
}

/**
 * 打开系统文件选择器
 */
fun Fragment.openFilePicker(requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    // 设置文件类型
    intent.type = "*/*"
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(intent, requestCode)
}
