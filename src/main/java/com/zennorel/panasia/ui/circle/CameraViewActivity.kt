/*
 * Hosts a full-screen JCameraView that takes a photo or records a video and returns the result to
 * the caller through setResult, using the EXTRA_* keys below. A photo can be returned at once. It
 * can also be saved to savedPath and opened in IMGEditActivity; when the editor returns RESULT_OK,
 * that same path is returned as an image. A recorded video returns its URL, its duration and an
 * optional first-frame image path. Video editing is handed to TCVideoPreprocessActivity, and a
 * VideoCreatedEvent on the main thread closes this screen. The camera view is paused and resumed
 * along with the activity.
 */
package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.newsHelper
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.utils.MediaUtil
import com.blankj.utilcode.util.LogUtils
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ClickListener
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.tencent.liteav.demo.videoediter.TCVideoPreprocessActivity
import com.tencent.liteav.demo.videoediter.VideoCreatedEvent
import kotlinx.android.synthetic.main.activity_camera_view.*
import me.kareluo.imaging.IMGEditActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutRes(value = R.layout.activity_camera_view)
class CameraViewActivity : PanasiaBaseUnMvpActivity() {

    /**
     * Path of the photo sent to the image editor, which onActivityResult reads back. It is written
     * in onSaveInstanceState and restored in onCreate, so it still holds the path if the activity
     * is recreated while the editor is open.
     */
    private var savedPath: String?= null
    private var mediaType: String?= null

    override var dealStatusBar = false

    override fun needSwipeBack(): Boolean {
        return false
    }

    /** The camera screen hides the status bar. */
    private fun fullScreen() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The full-screen flag is set before the base class's onCreate runs.
        fullScreen()
        super.onCreate(savedInstanceState)
        savedPath = savedInstanceState?.getString(STATE_SAVED_PATH)
        // Pairs with unRegisteEvent in onDestroy; onVideoCreatedEvent only fires while this
        // registration is active.
        registeEvent()
        initView()
        initData()

        initJcameraView()
    }

    private fun initJcameraView() {
        // The limit is read in seconds and falls back to 40 when there is no local value. It
        // becomes 41 after the increment, so setDuration receives 41 * 1000 = 41000.
        var videoLimitTime = newsHelper.getLocalIndexBean()?.video_limit_time ?: 40
        videoLimitTime += 1
        jc_view.setSaveVideoPath(MediaUtil.getCameraDir())
        jc_view.setDuration(videoLimitTime * 1000)

        // BUTTON_STATE_BOTH is the default feature set, used both here and by start when the caller
        // passes none.
        jc_view.setFeatures(intent.getIntExtra(EXTRA_RECORD_FEATURE, JCameraView.BUTTON_STATE_BOTH))
        jc_view.setMediaQuality(1600000)
        jc_view.setErrorLisenter(object : ErrorListener{
            override fun AudioPermissionError() {
                LogUtils.i("CJT","AudioPermissionError")
            }

            override fun onError() {
                LogUtils.i("CJT","open camera error")
            }
        })
        //JCameraView监听
        jc_view.setJCameraLisenter(object : JCameraListener{
            // Saves the photo to a new path and keeps that path in savedPath, then opens the
            // editor for a result with the file URI and the same save path. A null bitmap does
            // nothing.
            override fun captureEdit(bitmap: Bitmap?) {
                bitmap?.let {
                    savedPath = MediaUtil.generateImagePath()
                    val file = MediaUtil.saveBitmap(bitmap, savedPath!!)


                    Intent(this@CameraViewActivity, IMGEditActivity::class.java)
                            .putExtra("IMAGE_URI", Uri.fromFile(file))
                            .putExtra("IMAGE_SAVE_PATH", savedPath!!)
                            .let {
                                startActivityForResult(it, IMAGE_EDIT_REQUEST_CODE)
                                // Passing 0, 0 turns off the transition animation into the editor.
                                overridePendingTransition(0, 0)
                            }
                }
            }

            override fun recordEdit(url: String) {
                TCVideoPreprocessActivity.launch(this@CameraViewActivity,url)
            }

            // A null url leaves the screen open with no result. Otherwise the first frame, if
            // present, is saved as an image and its path is sent; if there is no frame, null is
            // sent.
            override fun recordSuccess(url: String?, firstFrame: Bitmap?, duration: Long) {
                LogUtils.i("JCameraView", "url =$url----->firstFrame=$firstFrame")
                url?.let {
                    val intent = Intent()
                    intent.putExtra(EXTRA_CAMERA_URL, url)
                    intent.putExtra(EXTRA_CAMERA_TYPE, Global.MEDIA_VIDEO)
                    intent.putExtra(EXTRA_CAMERA_TIME, duration)
                    var first = if (firstFrame != null) MediaUtil.saveBitmap(firstFrame, MediaUtil.generateImagePath()).path
                    else null
                    intent.putExtra(EXTRA_CAMERA_BITMAP, first)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            // Returns the saved photo path directly and skips the editor.
            override fun captureSuccess(bitmap: Bitmap?) {
                Log.i("JCameraView", "bitmap = ${bitmap?.width}")
                bitmap?.let {
                    val file = MediaUtil.saveBitmap(bitmap, MediaUtil.generateImagePath())
                    val intent = Intent()
                    intent.putExtra(EXTRA_CAMERA_URL, file.path)
                    intent.putExtra(EXTRA_CAMERA_TYPE, Global.MEDIA_IMAGE)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

        //左边按钮点击事件
        jc_view.setLeftClickListener(object : ClickListener{
            override fun onClick() {
               // Closes without calling setResult.
               finish()
            }
        })
        //右边按钮点击事件
        jc_view.setRightClickListener(object : ClickListener{
            override fun onClick() {
                // The right button only shows a toast.
                Toast.makeText(this@CameraViewActivity,
                        "Right", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * requestCode is not checked: any RESULT_OK returns savedPath as an image, so the path set by
     * captureEdit must still be valid. Other result codes leave the camera open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK ->
                Intent().let {
                    it.putExtra(EXTRA_CAMERA_URL, savedPath!!)
                    it.putExtra(EXTRA_CAMERA_TYPE, Global.MEDIA_IMAGE)
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCreatedEvent(event: VideoCreatedEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The camera view follows the activity's resume and pause.
        jc_view.onResume()
    }

    override fun onPause() {
        super.onPause()
        jc_view.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_SAVED_PATH, savedPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    private fun initView() {
    }

    private fun initData(){

    }

    companion object {
        /**
         * start launches with this code, so the caller's onActivityResult matches on it to read
         * the EXTRA_* values.
         */
        const val CAMERA_REQUEST_CODE = 0x88
        const val EXTRA_CAMERA_URL = "CameraViewActivity_camera_url_tag"
        const val EXTRA_CAMERA_TYPE = "CameraViewActivity_camera_type_tag"
        const val EXTRA_CAMERA_TIME = "CameraViewActivity_camera_time_tag"
        const val EXTRA_CAMERA_SIZE = "CameraViewActivity_camera_size_tag"
        const val EXTRA_CAMERA_BITMAP = "CameraViewActivity_camera_bitmap_tag"
        const val EXTRA_RECORD_FEATURE = "record_feature"

        const val IMAGE_EDIT_REQUEST_CODE = 10086
        private const val STATE_SAVED_PATH = "CameraViewActivity_saved_path"

        /**
         * The intent is built with context, but it is launched from activity, so the result goes
         * to activity. If no feature is given, it defaults to BUTTON_STATE_BOTH.
         */
        fun start(activity: Activity,context: Context, recordFeature: Int = JCameraView.BUTTON_STATE_BOTH) {
            Intent(context, CameraViewActivity::class.java).let {
                it.putExtra(EXTRA_RECORD_FEATURE, recordFeature)
                activity.startActivityForResult(it, CAMERA_REQUEST_CODE)
            }

        }
    }


}
