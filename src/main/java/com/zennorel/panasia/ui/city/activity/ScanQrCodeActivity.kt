/*
 * Runs a camera barcode scanner and lets click handlers change the decode format, the flashlight
 * and the scan-box options, or decode a picture picked from local storage. onCreate makes the
 * activity the scan view's delegate. onStart starts the camera and spotting, and onStop stops the
 * camera, so the camera is held only while the activity is visible. Each decoded string goes to
 * the presenter's getJumpUrl. getJumpUrlFinish then opens the returned URL through WebUtils inside
 * a networkConnected block.
 */
package com.zennorel.panasia.ui.city.activity

import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.annotation.Presenter
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.core.ext.resolveRealPath
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.networkConnected
import com.zennorel.panasia.ui.circle.utils.WebUtils
import com.zennorel.panasia.ui.city.contract.ScanQrCodeContract
import com.zennorel.panasia.ui.city.mvp.ScanQrCodeImpl
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import kotlinx.android.synthetic.main.activity_scan_qrcode.*
import java.util.EnumMap

@LayoutRes(value = R.layout.activity_scan_qrcode)
@Presenter(value = ScanQrCodeImpl::class)
class ScanQrCodeActivity : BaseMvpActivity<ScanQrCodeContract.View, ScanQrCodeContract.Presenter>(), QRCodeView.Delegate, ScanQrCodeContract.View {

    private val TAG = ScanQrCodeActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this delegate, scan results, brightness changes and camera errors never reach
        // this activity.
        zxingview.setDelegate(this)
    }

    override fun onStart() {
        super.onStart()
        zxingview!!.startCamera()
        zxingview!!.startSpotAndShowRect()
    }

    override fun onStop() {
        // The camera is stopped before super.onStop() so it is released whenever the screen is
        // hidden; onStart opens it again on return.
        zxingview!!.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zxingview!!.onDestroy()
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(3000)
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Only null skips the presenter call. An empty string shows the failure toast and is still
        // passed to getJumpUrl.
        if (result == null || result.isEmpty()) {
            Toast.makeText(this, "识别失败～请更换其他图二维码识别！", Toast.LENGTH_SHORT).show()
        }
        if (null != result) {
            LogUtils.d("red_wall_qr", "result$result")
            mPresenter.getJumpUrl(result)
        }

        //无网时，3秒后重新开始识别
        if (!NetworkUtils.isConnected()) {
            // When offline, spotting restarts after 3000 ms so another code can be tried. This
            // runs whatever the result was, including null.
            delayFunc(3000L) { zxingview!!.startSpot() }
        }
    }

    /**
     * Adds the dark-environment hint to the tip text when it gets dark and strips it when light
     * returns. The contains checks keep repeated callbacks from adding the hint twice. Example:
     * tip "A" becomes "A<hint>" when dark, then back to "A" when light.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        var tipText = zxingview!!.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                tipText += ambientBrightnessTip
                zxingview!!.scanBoxView.tipText = tipText
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the first index of the hint, so any text after the hint is dropped as
                // well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zxingview!!.scanBoxView.tipText = tipText
            }
        }

    }

    override fun onScanQRCodeOpenCameraError() {
        LogUtils.e(TAG, "打开相机出错")
    }

    /**
     * Holds the next flashlight action, not the flashlight's state. Because it starts true, the
     * first tap turns the light on, and each tap flips it.
     */
    private var isOpen = true
    /**
     * Each scan-type branch picks a box style (barcode style for one-dimensional or single barcode
     * types, QR style otherwise), sets the decode type, then restarts spotting with the box shown.
     */
    fun onClick(v: View) {
        when (v.id) {
            // The back button id comes from the chat module's R class, not this module's.
            com.zennorel.chat.R.id.iv_back -> finish()
            R.id.show_scan_rect -> zxingview!!.showScanRect()
            R.id.hidden_scan_rect -> zxingview!!.hiddenScanRect()
            R.id.start_preview -> zxingview!!.startCamera()
            R.id.stop_preview -> zxingview!!.stopCamera()
            R.id.start_spot -> zxingview!!.startSpot()
            R.id.stop_spot -> zxingview!!.stopSpot()
            R.id.start_spot_showrect -> zxingview!!.startSpotAndShowRect()
            R.id.stop_spot_hiddenrect -> zxingview!!.stopSpotAndHiddenRect()

            // Opens the local picture picker with argument 1.
            R.id.iv_choose -> openLocalPics(1)

            R.id.iv_lamp -> {
                if (isOpen) {
                    zxingview!!.openFlashlight()
                } else {
                    zxingview!!.closeFlashlight()
                }
                isOpen = !isOpen
            }

            R.id.scan_all -> {
                zxingview!!.changeToScanQRCodeStyle()
                zxingview!!.setType(BarcodeType.ALL, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_one_dimension -> {
                zxingview!!.changeToScanBarcodeStyle()
                zxingview!!.setType(BarcodeType.ONE_DIMENSION, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_two_dimension -> {
                zxingview!!.changeToScanQRCodeStyle()
                zxingview!!.setType(BarcodeType.TWO_DIMENSION, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_qr_code -> {
                zxingview!!.changeToScanQRCodeStyle()
                zxingview!!.setType(BarcodeType.ONLY_QR_CODE, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_code128 -> {
                zxingview!!.changeToScanBarcodeStyle()
                zxingview!!.setType(BarcodeType.ONLY_CODE_128, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_ean13 -> {
                zxingview!!.changeToScanBarcodeStyle()
                zxingview!!.setType(BarcodeType.ONLY_EAN_13, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_high_frequency -> {
                zxingview!!.changeToScanQRCodeStyle()
                zxingview!!.setType(BarcodeType.HIGH_FREQUENCY, null)
                zxingview!!.startSpotAndShowRect()
            }
            R.id.scan_custom -> {
                zxingview!!.changeToScanQRCodeStyle()
                // Custom mode limits decoding to the four listed formats, turns on the TRY_HARDER
                // search and decodes text as UTF-8.
                val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
                val formatList = ArrayList<BarcodeFormat>()
                formatList.add(BarcodeFormat.QR_CODE) // 二维码QR_CODE、条形码CODE_128、条形码EAN_13、条形码UPC_A
                formatList.add(BarcodeFormat.UPC_A)
                formatList.add(BarcodeFormat.EAN_13)
                formatList.add(BarcodeFormat.CODE_128)
                hints[DecodeHintType.POSSIBLE_FORMATS] = formatList
                hints[DecodeHintType.TRY_HARDER] = true
                hints[DecodeHintType.CHARACTER_SET] = "utf-8"
                zxingview!!.setType(BarcodeType.CUSTOM, hints)
                if (true) {
                    zxingview!!.startSpotAndShowRect()
                }
            }

            R.id.decode_scan_box_area -> {
                // Limits decoding to the scan box; the next branch switches back to full-screen
                // decoding.
                zxingview!!.scanBoxView.setOnlyDecodeScanBoxArea(true)
            }
            R.id.decode_full_screen_area -> zxingview!!.scanBoxView.setOnlyDecodeScanBoxArea(false)

        }
    }

    override fun accpetLocalPics(obtainResult: List<Uri>, isOriginalImage: Boolean) {
        // Only the first picked URI is used; an empty list does nothing.
        obtainResult.getOrNull(0)?.let {
            val picturePath = it.resolveRealPath(this)
            LogUtils.d("red_wall_qr", "path$picturePath")
            zxingview!!.startSpotAndShowRect()
            // The picture is decoded from its resolved file path, and the result goes to the
            // delegate like a camera scan.
            zxingview!!.decodeQRCode(picturePath)
            LogUtils.d("red_wall_qr", "decodeQRCode")
        }
    }

    /**
     * Receives the URL the presenter resolved from a scan and opens it inside the networkConnected
     * block.
     */
    override fun getJumpUrlFinish(url: String) {
        networkConnected {
            WebUtils.openUrl(this, url)
        }
    }
}
