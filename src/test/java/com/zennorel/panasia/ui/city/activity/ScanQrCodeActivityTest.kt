package com.zennorel.panasia.ui.city.activity

import android.hardware.Camera
import android.util.Base64
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zennorel.panasia.R
import com.zennorel.panasia.ui.city.CityScreens.api
import com.zennorel.panasia.ui.city.CityScreens.open
import com.zennorel.panasia.ui.city.CityScreens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanQrCodeActivityTest {

    /** One NV21 camera frame showing a QR code of [text]. */
    private fun frame(text: String, size: Int): ByteArray {
        // Encodes the text as a size by size QR matrix, where a set bit is a dark module.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // NV21 keeps size by size luma bytes followed by half as many chroma bytes; 128 is neutral
        // chroma, so the frame is grey scale.
        val nv21 = ByteArray(size * size * 3 / 2) { 128.toByte() }
        // Dark modules become luma 0 and light ones 255, which gives the decoder full contrast.
        for (y in 0 until size) for (x in 0 until size) nv21[y * size + x] = if (code[x, y]) 0 else 255.toByte()
        return nv21
    }

    @Test
    fun aScannedBusinessCodeOpensTheBusinessPage() {
        api.reset()
        val scan = open<ScanQrCodeActivity>()
        val camera = Camera.open()
        // The preview size matches the frame's 240 by 240, so the bytes are read as an image of
        // that size.
        camera.parameters = camera.parameters.apply { setPreviewSize(240, 240) }
        scan.findViewById<ZXingView>(R.id.zxingview).onPreviewFrame(frame("shop:12", 240), camera)

        waitFor("the business page") { shadowOf(scan).peekNextStartedActivity() != null }
        // The scan_url form field holds the scanned text Base64-encoded without line breaks.
        assertEquals(String(Base64.encode("shop:12".toByteArray(), Base64.NO_WRAP)), api.lastCall("common", "scan_url")!!.form["url"])
        assertEquals("https://example.org/shop/12", shadowOf(scan).nextStartedActivity.getStringExtra("url"))
    }
}
