package com.zennorel.core.commonext

import android.graphics.Bitmap

// Runs the block and recycles the bitmap exactly once, also when the block throws.
inline fun <T : Bitmap?, R> T.useAndRecycle(block: (T) -> R): R {
    var recycled = false
    try {
        return block(this)
    } catch (e: Exception) {
        // Set before recycling so the finally block does not recycle the bitmap a second time.
        recycled = true
        try {
            this?.recycle()
        } catch (ignored: Exception) {
        }
        throw e
    } finally {
        if (!recycled) {
            this?.recycle()
        }
    }
}
