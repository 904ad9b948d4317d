/*
 * Shows a swipeable list of images, or a single video, on top of ImgsPreviewActivity, and adds
 * share, save and floating small-video controls. Callers open it through the companion start
 * functions, which put a list and a start position into the intent. When EXTRA_IMG_VIDEO_TYPE is
 * true, initPager switches to video mode: it hides save and share and clears any floating player
 * already on screen. Saving an image either downloads the file with PRDownloader when
 * "is_come_from_news" is true, or calls saveImageToGallery. The video button hands playback to a
 * FloatWindow through showSmallVideo, and currentUrl is shared by every share and save path.
 */
package com.zennorel.panasia.ui.news.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import cc.shinichi.library.bean.ImgsBean
import cc.shinichi.library.view.VideoPlayView
import cc.shinichi.library.view.helper.VideoPlayHelper
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import com.awe.floatwindow.FloatWindow
import com.awe.floatwindow.IFloatWindow
import com.awe.floatwindow.PermissionUtil
import com.awe.floatwindow.ScreenUtils
import com.awe.floatwindow.ViewStateListenerAdapter
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.core.commonext.gone
import com.zennorel.core.commonext.visible
import com.zennorel.core.ext.saveImageToGallery
import com.zennorel.core.ext.scaleToPxInt
import com.zennorel.core.util.FileUtil
import com.zennorel.panasia.ui.circle.utils.Utils.shareText
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.ext.getString4
import com.zennorel.core.ext.requestPermission
import com.zennorel.panasia.ext.systemShare
import com.zennorel.panasia.utils.SPUtils
import com.zennorel.panasia.utils.Utils
import com.blankj.utilcode.util.LogUtils
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.lzx.starrysky.StarrySky
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Inherits mImgArray, mViewPager, mImagePreviewAdapter and mTvSave from ImgsPreviewActivity. The
 * overridden init hooks and getLayoutResource tie these to the activity_panasia_preview layout.
 */
class PanasiaLifePreviewActivity : ImgsPreviewActivity() {

    /**
     * Each view is found lazily on first access, so none may be read before the layout from
     * getLayoutResource has been set.
     */
    private val mIvShare : ImageView by lazy { findViewById<ImageView>(R.id.iv_share) }
    /**
     * Bound to iv_save, but clicking it opens the share/save dialog rather than saving directly.
     */
    private val mIvMore : ImageView by lazy { findViewById<ImageView>(R.id.iv_save) }
    private val mIvVideo : ImageView by lazy { findViewById<ImageView>(R.id.iv_video) }

    /**
     * Holds the id returned by PRDownloader's start call and is reset to 0 when a download fails.
     */
    private var downloadId : Int = 0
    /**
     * Each handler overwrites this with the page it acts on before reading it. When it is empty,
     * sharing and saving are skipped.
     */
    private var currentUrl : String = ""
    /**
     * The video button sets this to false before moving playback into the floating window, so
     * onDestroy then skips stopping and releasing VideoPlayHelper.
     */
    private var releaseOnDestroy = true

    /**
     * Calls super first so the adapter and pager exist before any listener is attached to them.
     */
    override fun initPageListener() {
        super.initPageListener()
        //长按图片弹框
        mImagePreviewAdapter.setOnBigImageLongClickListener(object : OnBigImageLongClickListener {
            // The position is taken at press time, and both dialog actions use it rather than the
            // pager's current item. The method returns false whatever happens in the dialog.
            override fun onLongClick(view: View?, position: Int): Boolean {
                currentUrl = mImgArray[position].imageUrl
                // Skips the dialog when the activity is already finishing, since a dialog cannot
                // be shown on a closing window.
                if(!isFinishing) {
                    SavePictureDialog(this@PanasiaLifePreviewActivity, true).setOnSavePictureClick(
                        object : SavePictureDialog.OnSavePictureClick {
                            // This path shares through systemShare, while the more and share
                            // buttons use shareText.
                            override fun onShareClick() {
                                if(currentUrl.isNotEmpty()) {
                                    (currentUrl).systemShare(this@PanasiaLifePreviewActivity)
                                }
                            }
                            override fun onSaveClick() {
                                // With "is_come_from_news" true, the image is downloaded into the
                                // photo directory; otherwise its URL is passed to
                                // saveImageToGallery.
                                if(intent.getBooleanExtra("is_come_from_news",false)){
                                    downloadImage(position)
                                }else{
                                    saveImageToGallery(mImgArray[position].imageUrl,this@PanasiaLifePreviewActivity)
                                }
                            }
                        }
                    ).show()
                }
                return false
            }
        })
        // Reads the page currently shown by mViewPager, so the dialog acts on what the user sees.
        mIvMore.setOnClickListener {
            currentUrl = mImgArray[mViewPager.currentItem].imageUrl
            SavePictureDialog(this,true).setOnSavePictureClick(
                object : SavePictureDialog.OnSavePictureClick {
                    override fun onShareClick() {
                        if(currentUrl.isNotEmpty()) {
                            shareText(currentUrl,this@PanasiaLifePreviewActivity)
                        }
                    }

                    override fun onSaveClick() {
                        if(currentUrl.isNotEmpty()) {
                            // Storage permission is requested first, and the save runs only when
                            // the callback reports true.
                            Manifest.permission.WRITE_EXTERNAL_STORAGE.requestPermission(this@PanasiaLifePreviewActivity){
                                if(it){
                                    if(intent.getBooleanExtra("is_come_from_news",false)){
                                        downloadImage(mViewPager.currentItem)
                                    }else{
                                        saveImageToGallery(currentUrl,this@PanasiaLifePreviewActivity)
                                    }
                                }
                            }
                        }
                    }
                }
            ).show()
        }
        mIvShare.setOnClickListener {
            currentUrl = mImgArray[mViewPager.currentItem].imageUrl
            if(currentUrl.isNotEmpty()) {
                shareText(currentUrl,this@PanasiaLifePreviewActivity)
            }
        }
        // Only the first ImgsBean is considered, and it must have a non-empty videoPath.
        // releaseOnDestroy is cleared even when no video is found.
        mIvVideo.setOnClickListener {
            releaseOnDestroy = false
            if(mImgArray.isNotEmpty()) {
                if(!mImgArray[0].videoPath.isNullOrEmpty()) {
                    showSmallVideo(mImgArray[0])
                }
            }
        }
    }

    /**
     * iv_back closes the screen, and tv_save saves the current page once permission is granted.
     * Any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.tv_save -> {
                Manifest.permission.WRITE_EXTERNAL_STORAGE.requestPermission(this){
                    if(it){
                        saveImageToGallery(mImgArray[mViewPager.currentItem].imageUrl,this@PanasiaLifePreviewActivity)
                    }
                }
            }
        }
    }

    /**
     * The file name is the current time in milliseconds plus ".jpg", so a call at 123456789 ms
     * writes 123456789.jpg into the photo directory.
     */
    private fun downloadImage(position : Int){
        currentUrl = mImgArray[position].imageUrl
        val dirPath = FileUtil.getPhotoDirectory(this).toString()
        val filename = "" + System.currentTimeMillis() + ".jpg"
        downloadId = PRDownloader.download(
            mImgArray[position].imageUrl,
            dirPath,
            filename
        ).build()
            .start(object : OnDownloadListener {
                // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the new file so the media store
                // indexes it, then shows a toast. Last, it records currentUrl mapped to the file
                // name in SPUtils.
                override fun onDownloadComplete() {
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(File(dirPath, filename))
                        )
                    )
                    Toast.makeText(
                        this@PanasiaLifePreviewActivity,
                        "下载成功",
                        Toast.LENGTH_SHORT
                    ).show()
                    //记录下载记录到SP
                    SPUtils.put(this@PanasiaLifePreviewActivity, currentUrl, filename)
                }

                // The toast uses applicationContext rather than the activity, and downloadId
                // returns to 0.
                override fun onError(e: Error?) {
                    Toast.makeText(
                        this@PanasiaLifePreviewActivity.applicationContext,
                        "下载失败，请重新下载",
                        Toast.LENGTH_SHORT
                    ).show()
                    downloadId = 0
                }
            })
    }
    /**
     * super.initPager runs first. The top bar is then pushed below the status bar by a top margin
     * equal to the status bar height. This cast requires top_bar's parent to be a RelativeLayout,
     * or it throws ClassCastException.
     */
    override fun initPager() {
        super.initPager()
        val statusHeight = Utils.getStatusBarHeight(this)
        val topBar = findViewById<ConstraintLayout>(R.id.top_bar)
        val para = topBar.layoutParams as RelativeLayout.LayoutParams
        para.topMargin = statusHeight

        // Video mode needs the extra to be present and true. When it is absent, getBooleanExtra's
        // default of false keeps image mode.
        if(intent.hasExtra(EXTRA_IMG_VIDEO_TYPE) &&
            intent.getBooleanExtra(EXTRA_IMG_VIDEO_TYPE, false)) {
            mIvMore.gone()
            mTvSave.gone()
            mIvShare.gone()
            val videoView = findViewById<ImageView>(R.id.iv_video)
            videoView.visible()
            findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_vide_edit_close)

            // Media control events are ignored, and tapping the image closes the activity.
            mImagePreviewAdapter.setOnMediaControlListener(VideoPlayView.OnMediaControlListener { })
            mImagePreviewAdapter.setOnImageListener(VideoPlayView.OnClickImageListener { finish() })

            // Entering video mode clears any floating player first. Music is acted on only when
            // isPlaying() is true. A floating small video is released and its window removed, so two
            // videos never play together.
            val globalViewMode = FloatWindow.get()
            if (globalViewMode != null) {
                // The window's root view id tells which kind of floating player is showing. Any
                // other id leaves the window untouched.
                when (globalViewMode.view.id) {
                    R.id.cl_music_layout -> {
                        val starrySky = StarrySky.with()
                        if (starrySky.isPlaying()) {
                            starrySky.stopMusic()
                            // FloatWindow.get() is called again here. It relies on the same window
                            // still existing after starrySky.stopMusic().
                            FloatWindow.get().hide()
                        }
                    }
                    R.id.small_video_root -> {
                        val videoView = globalViewMode.view.findViewById<IjkVideoView>(R.id.small_video_view)
                        videoView.release(false)
                        FloatWindow.destroy()
                    }
                }
            }
        }
    }

    /**
     * An existing small-video window is reused. Any other floating window is destroyed after music
     * is paused, and a new 150×100 dp window is built on the application instance so it can
     * outlive this activity.
     */
    private fun showSmallVideo(bean : ImgsBean) {
        //小视频悬浮窗已存在时不重新创建
        if (FloatWindow.get() == null || FloatWindow.get().view.id != R.id.small_video_root) {
            if(FloatWindow.get() != null) {
                StarrySky.with().pauseMusic()
                FloatWindow.destroy()
            }
            FloatWindow
                .with(PanasiaApplication.instance)
                .setView(R.layout.video_layout)
                .setWidth(ScreenUtils.dp2px(PanasiaApplication.instance,150f))
                .setHeight(ScreenUtils.dp2px(PanasiaApplication.instance,100f))
                .setX(0, 0.04f)
                .setY(1, 0.75f)
                .setMoveType(3, 12.scaleToPxInt(), 12.scaleToPxInt())
                .setDesktopShow(false)
                .setViewStateListener(object : ViewStateListenerAdapter() {
                    // Hiding the window pauses its IjkVideoView and showing it starts playback
                    // again. Each call looks up the current FloatWindow.
                    override fun onHide() {
                        val global = FloatWindow.get()
                        global.view.findViewById<IjkVideoView>(R.id.small_video_view).pause()
                    }

                    override fun onShow() {
                        val global = FloatWindow.get()
                        global.view.findViewById<IjkVideoView>(R.id.small_video_view).start()
                    }
                })
                .build()
        }

        // Finishes this activity first, then stops the floating player, loads bean.videoPath and
        // seeks to startPos before attaching its listeners and buttons.
        val play : (IFloatWindow ,Int) -> Unit =  { globalViewMode, startPos ->
            val view = globalViewMode.view
            val ijk = view.findViewById<IjkVideoView>(R.id.small_video_view)
            finish()
            ijk.stopPlayback()
            ijk.setVideoPath(bean.videoPath)
            ijk.seekTo(startPos)
            ijk.setOnPreparedListener( IMediaPlayer.OnPreparedListener { mp ->
                if(PanasiaApplication.instance?.isAppForeground == false) {
                    LogUtils.d("red_wall_play", "globalActionHandler-->pause")
                    mp?.pause()
                }
            })
            ijk.setOnCompletionListener(IMediaPlayer.OnCompletionListener { mp ->
                LogUtils.d("red_wall_play","loadfinish")
                // Restarting on completion makes the floating video loop.
                mp.start()
            })
            view.findViewById<ImageButton>(R.id.iv_expand).setOnClickListener {
                // Reads the playback position before release, destroys the window, then reopens
                // this screen with only this bean. Because startWithImgs defaults to video mode,
                // it resumes at that position. The view's context may not be an Activity, which is
                // why startWithImgs adds FLAG_ACTIVITY_NEW_TASK.
                val currPos = view.findViewById<IjkVideoView>(R.id.small_video_view).currentPosition
                ijk.release(false)
                FloatWindow.destroy()
                startWithImgs(it.context, arrayListOf(bean),0, videoCurrPos = currPos)
            }
            view.findViewById<ImageButton>(R.id.iv_close).setOnClickListener {
                // Closing releases the player and destroys the window without reopening anything.
                val ijk = view.findViewById<IjkVideoView>(R.id.small_video_view)
                ijk.release(false)
                FloatWindow.destroy()
            }
            view.setOnClickListener {
                // Tapping anywhere else on the window does the same as the expand button.
                val currPos = view.findViewById<IjkVideoView>(R.id.small_video_view).currentPosition
                ijk.release(false)
                FloatWindow.destroy()
                startWithImgs(it.context, arrayListOf(bean),0, videoCurrPos = currPos)
            }
        }

        //检测是否有悬浮窗权限
        if (!PermissionUtil.hasPermission(PanasiaApplication.instance)) {
            // Asks the user to grant floating-window permission. Choosing "yes" shows the window
            // and starts playback, just as the granted branch does.
            AlertDialog.Builder(this,R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("${getString4(R.string.app_name)}需要在应用设置中开启悬浮窗权限，是否前往开启权限？")
                .setPositiveButton("是的") { _, _ ->
                    val global = FloatWindow.get()
                    // Runs only when the floating-window permission is missing.
                    global.show()
                    // video_view is this screen's full-size player. Its position is handed over,
                    // so if it is at 12000, the floating player seeks to 12000 and continues from
                    // the same point.
                    val videoView = findViewById<IjkVideoView>(R.id.video_view)
                    play.invoke(global, videoView.currentPosition)
                }
                .setNegativeButton("取消", null).show()
        } else {
            val global = FloatWindow.get()
            global.show()
            val videoView = findViewById<IjkVideoView>(R.id.video_view)
            play.invoke(global, videoView.currentPosition)
        }
    }

    /**
     * After super has chosen the starting item, currentUrl is set so it matches the page shown
     * first.
     */
    override fun initCurrentItem() {
        super.initCurrentItem()
        // currentUrl starts as the item the pager opened on; long press, the more button and the
        // share button set it to the shown page.
        currentUrl = mImgArray[mViewPager.currentItem].imageUrl
    }

    /**
     * In video mode, any pause releases the shared player and finishes the activity, so leaving
     * the screen ends full-size playback. Here release is called before onStop, the reverse of the
     * order in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        if(intent.hasExtra(EXTRA_IMG_VIDEO_TYPE) &&
            intent.getBooleanExtra(EXTRA_IMG_VIDEO_TYPE, false)) {
            VideoPlayHelper.getInstance().release()
            VideoPlayHelper.getInstance().onStop()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped after the video button was used, so the player handed to the floating window is
        // not stopped from here.
        if(releaseOnDestroy) {
            VideoPlayHelper.getInstance().onStop()
            VideoPlayHelper.getInstance().release()
        }
        // When StarrySky reports isPaused(), the music player and its floating window are acted on even
        // in image mode.
        if (StarrySky.with().isPaused()) {
            StarrySky.with().restoreMusic()
            FloatWindow.get().show()
        }
    }

    companion object {

        /**
         * Keys read back by this activity. IS_COME_FROM_NEWS has the same value as the literal key
         * used throughout the class.
         */
        const val EXTRA_IMG_VIDEO_TYPE = "extra_img_video_type"
        const val IS_COME_FROM_NEWS = "is_come_from_news"

        /**
         * Wraps each URL in an ImgsBean and sets no video flag, so the screen opens in image mode.
         * The fade transition is applied only when the context is an Activity.
         */
        fun startWithUrls(context: Context, urls: ArrayList<String>, position: Int) {
            val intent = Intent(context, PanasiaLifePreviewActivity::class.java)
            val list = arrayListOf<ImgsBean>()
            for (path in urls) {
                list.add(ImgsBean(path))
            }
            intent.putExtra("extra_imgs_array", list)
            intent.putExtra("extra_img_position", position)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.fade_in_150,  R.anim.fade_out_150)
        }

        /**
         * The same as startWithUrls, plus the flag that makes saving go through downloadImage.
         */
        fun startWithUrlsAndNews(context: Context, urls: ArrayList<String>, position: Int,isComeFromNews: Boolean) {
            val intent = Intent(context, PanasiaLifePreviewActivity::class.java)
            val list = arrayListOf<ImgsBean>()
            for (path in urls) {
                list.add(ImgsBean(path))
            }
            intent.putExtra("extra_imgs_array", list)
            intent.putExtra("extra_img_position", position)
            intent.putExtra("is_come_from_news", isComeFromNews)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.fade_in_150,  R.anim.fade_out_150)
        }

        /**
         * isImgVideo defaults to true, so callers get video mode unless they pass false. Starting
         * an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, hence the
         * added flag.
         */
        fun startWithImgs(
            context: Context,
            urls: ArrayList<ImgsBean>,
            position: Int,
            isImgVideo: Boolean = true,
            videoCurrPos: Int = 0) {
            val intent = Intent(context, PanasiaLifePreviewActivity::class.java)//允许在普通context中也能开启 activity
            if(context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putParcelableArrayListExtra("extra_imgs_array", urls)
            intent.putExtra("extra_img_position", position)
            intent.putExtra("extra_video_curr_pos", videoCurrPos)
            intent.putExtra(EXTRA_IMG_VIDEO_TYPE, isImgVideo)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.fade_in_150,  R.anim.fade_out_150)
        }

        /**
         * Passes a one-element list of strings and no position extra.
         */
        fun startWithUrl(context: Context, url: String) {
            val intent = Intent(context, PanasiaLifePreviewActivity::class.java)
            val list = arrayListOf<String>()
            list.add(url)
            intent.putExtra("extra_imgs_array", list)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(R.anim.fade_in_150,  R.anim.fade_out_150)
        }

    }

    /**
     * Supplies the layout the lazy views and the top_bar lookup depend on.
     */
    override fun getLayoutResource(): Int {
        return R.layout.activity_panasia_preview
    }
}
