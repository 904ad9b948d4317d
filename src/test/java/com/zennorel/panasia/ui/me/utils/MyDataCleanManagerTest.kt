/*
 * Checks that MyDataCleanManager sums the bytes in the app's cache, formats the total in the
 * largest unit that fits, and reports zero after clearAllCache. The format checks call formatSize
 * directly, one size per unit, each traced to two decimals.
 */
package com.zennorel.panasia.ui.me.utils

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyDataCleanManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun measuresThenClearsTheCache() {
        // The subfolder must exist before a.bin is written, or writeBytes fails because the parent
        // directory is missing.
        File(context.cacheDir, "images").mkdirs()
        File(context.cacheDir, "images/a.bin").writeBytes(ByteArray(3072))
        File(context.cacheDir, "b.bin").writeBytes(ByteArray(1024))
        // The external cache is emptied so that only the two files above count: 3072 + 1024 = 4096
        // bytes, which is exactly 4 × 1024 and so shows as 4.00KB.
        context.externalCacheDir?.deleteRecursively()

        // the settings row shows the bytes found, in the largest unit that fits
        assertEquals("4.00KB", MyDataCleanManager.getTotalCacheSize(context))

        MyDataCleanManager.clearAllCache(context)
        // With nothing left, the total falls under one kilobyte and is shown in bytes with no
        // decimals.
        assertEquals("0Byte", MyDataCleanManager.getTotalCacheSize(context))
    }

    @Test
    fun formatsEachUnit() {
        assertEquals("512Byte", MyDataCleanManager.formatSize(512, 0))
        // 1536 / 1024 = 1.5, shown with two decimals as 1.50KB.
        assertEquals("1.50KB", MyDataCleanManager.formatSize(1536, 0))
        // 3 × 1024 × 1024 = 3145728 bytes, which divides down twice to 3.00MB.
        assertEquals("3.00MB", MyDataCleanManager.formatSize(3L * 1024 * 1024, 0))
    }
}
