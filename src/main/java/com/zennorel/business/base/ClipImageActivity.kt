/*
 * Lets the user crop an image passed as the intent's data Uri and returns the crop as a JPEG file
 * Uri. start() packs the Uri and a boolean "type" extra into the intent; onCreate reads the flag,
 * and onResume shows one of two ClipViewLayout views and loads the image into it. OK clips the
 * visible view's bitmap, writes it at JPEG quality 100 into the cache directory, returns RESULT_OK
 * with the file Uri and finishes. Cancel finishes without setting a result.
 */
package com.zennorel.business.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.zennorel.business.R
import com.zennorel.business.mvp.BaseUnMvpActivity
import com.zennorel.business.view.ClipViewLayout
import java.io.File
import java.io.IOException
import java.io.OutputStream

class ClipImageActivity : BaseUnMvpActivity(), View.OnClickListener {

    /**
     * Selects which ClipViewLayout is shown and clipped; stays false when the "type" extra is
     * absent.
     */
    private var typeFlag = false

    private val clipViewLayout1: ClipViewLayout by lazy { findViewById(R.id.clipViewLayout1) as ClipViewLayout }

    private val clipViewLayout2: ClipViewLayout by lazy { findViewById(R.id.clipViewLayout2) as ClipViewLayout }

    private val btnCancel: TextView by lazy { findViewById(R.id.btn_cancel) as TextView }

    private val btnOk: TextView by lazy { findViewById(R.id.bt_ok) as TextView }

    override fun getLayoutResource(): Int = R.layout.activity_clip_image

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        typeFlag = intent.getBooleanExtra("type", typeFlag)
        bindClickListeners()
    }

    fun bindClickListeners() {
        btnCancel.setOnClickListener(this)
        btnOk.setOnClickListener(this)
    }

    /**
     * Runs on every resume, so intent.data is loaded into the chosen view each time the activity
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (typeFlag) {
            clipViewLayout1.visibility = View.VISIBLE
            clipViewLayout2.visibility = View.GONE
            clipViewLayout1.setImageSrc(intent.data)
        } else {
            clipViewLayout2.visibility = View.VISIBLE
            clipViewLayout1.visibility = View.GONE
            clipViewLayout2.setImageSrc(intent.data)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back ->
                //返回上个页面
                finish()
            R.id.btn_cancel -> finish()
            R.id.bt_ok ->
                //保存剪切的图片
                saveCroppedImage()
        }
    }

    private fun saveCroppedImage() {
        // Clips the same view that onResume made visible; a null bitmap ends the save without
        // setting a result.
        var zoomedCropBitmap: Bitmap? = if (typeFlag) clipViewLayout1.clip() else clipViewLayout2.clip()
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null")
            return
        }

        //将临时文件存在本地缓存
        val uri = Uri.fromFile(File(cacheDir, "cropped_" + System.currentTimeMillis() + ".jpg"))
        if (uri != null) {
            var outputStream: OutputStream? = null
            try {
                // The file name carries the current time in milliseconds, so each save gets its
                // own cache file. If openOutputStream returns null, nothing is written.
                outputStream = contentResolver.openOutputStream(uri)
                outputStream?.let { zoomedCropBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, it) }

            } catch (ex: IOException) {
                Log.e("android", "Cannot open file: $uri", ex)
            } finally {
                outputStream?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Reached whether or not the write succeeded; the caller gets the file Uri as the
            // result intent's data.
            val intent = Intent()
            intent.data = uri
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    companion object {
        /**
         * @param action      requestCode，仅在 context 为 Activity 时使用
         * @param uri
         * @param typeFlag    true 使用 clipViewLayout1，false 使用 clipViewLayout2
         */
        fun start(context: Context, action: Int, uri: Uri, typeFlag: Boolean = false) {
            val intent = Intent(context, ClipImageActivity::class.java)
            intent.putExtra("type", typeFlag)
            intent.data = uri
            // A non-Activity context cannot receive a result, and launching from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context is Activity) {
                context.startActivityForResult(intent, action)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
