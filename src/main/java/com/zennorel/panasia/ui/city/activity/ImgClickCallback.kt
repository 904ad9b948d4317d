package com.zennorel.panasia.ui.city.activity

import android.webkit.ValueCallback

/**
 * Receives a script result; the value, null included, has no effect.
 */
internal object ImgClickCallback : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        // The script's result is not used
        handleResult(value)
    }

    private fun handleResult(result: String?) {

    }
}
