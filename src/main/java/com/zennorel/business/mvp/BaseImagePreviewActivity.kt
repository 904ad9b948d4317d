/*
 * Hosts a swipeable full-screen preview of images and videos, fed by subclasses through getImgs()
 * and by intent extras for the start page and video time. onCreate makes the status bar
 * transparent, then sets the adapter, jumps to the start page and registers the page listener, in
 * that order. While the user drags an item, the root background fades between transparent and
 * black and the drag hooks fire. The shared video helper is told of page changes and stops, the
 * adapter is released on destroy, and finishing fades out.
 */
package com.zennorel.business.mvp

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.viewpager.widget.ViewPager

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImgsBean
import cc.shinichi.library.view.HackyViewPager
import cc.shinichi.library.view.ImagePreviewAdapter
import cc.shinichi.library.view.helper.VideoPlayHelper

import com.zennorel.business.R

import kotlin.math.max
import kotlin.math.min

abstract class BaseImagePreviewActivity<V : BaseMvpView, T : BaseMvpPresenter<in V>> :BaseMvpActivity<V,T>() {

    /**
     * 传入的图片数组
     */
    abstract fun getImgs(): List<ImgsBean>

    /**
     * 预览图片的初始位置
     * Intent 携带的[EXTRA_IMG_POSITION]这个是需要跳转过来之前传的
     */
    val position by lazy { intent.getIntExtra(EXTRA_IMG_POSITION, 0) }

    /**
     * 视频初始播放时间点
     * Intent 携带的[EXTRA_VIDEO_CURR_POS]这个是需要跳转过来之前传的
     */
    val initVideoPos by lazy { intent.getIntExtra(EXTRA_VIDEO_CURR_POS, 0) }

    /**
     * Built on first access, which is in initPager, so getImgs() must already return its data once
     * super.onCreate has run.
     */
    protected val mImagePreviewAdapter: ImagePreviewAdapter by lazy {
        ImagePreviewAdapter(this@BaseImagePreviewActivity, getImgs(), position, initVideoPos)
    }

    /**
     * The first access is in initPager, so a layout with this id must already be set by then.
     */
    protected val mViewPager: HackyViewPager by lazy {
        findViewById(R.id.view_pager)
    }

    private val mRootView: View by lazy {
        findViewById(R.id.root_view)
    }


    /**
     * Left false because onCreate sets up the status bar itself.
     */
    override var dealStatusBar: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*透明状态栏*/
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, content is laid out behind a transparent status bar.
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 a translucent status bar is the fallback, and below 19 nothing
            // changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // The adapter must be set before initCurrentItem, because ViewPager ignores setCurrentItem
        // when it has no adapter.
        initPager()
        initCurrentItem()
        initPageListener()
    }

    open fun initPager() {
        mViewPager.adapter = mImagePreviewAdapter
        mImagePreviewAdapter.setOnDragListener(object : ImagePreviewAdapter.OnDragListener {
            // 拖拽的过程中
            override fun onDrag(dragScale: Float) {
                mRootView.setBackgroundColor(alphaToColor(dragScale))
                // A scale of 1 or more means the drag has reached dismissal, and anything less is
                // still in progress.
                if (dragScale >= 1) {
                    onDragDismiss()
                } else {
                    onDragProgress()
                }
            }
        })
    }

    open fun onPageChanged(position: Int) {}

    open fun onDragDismiss() {}

    open fun onDragProgress() {}

    /**
     * 初始化当前条目
     */
    open fun initCurrentItem() {
        // onPageChanged is called directly because the page listener is only added later, in
        // initPageListener.
        mViewPager.setCurrentItem(position)
        onPageChanged(position)
    }

    open fun initPageListener() {
        ImagePreview.getInstance().run {
            // Drag-to-close is switched on in the shared ImagePreview singleton, not on this
            // activity alone.
            setEnableDragClose(true)
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    onPageChanged(position)
                    // 切换页面时通知视频播放辅助类
                    VideoPlayHelper.getInstance().onPageChanged()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onStop() {
        super.onStop()
        VideoPlayHelper.getInstance().onStop()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_150, R.anim.fade_out_150)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the adapter's resources once the activity is gone.
        mImagePreviewAdapter.release()
    }

    /**
     * 手势拖拽过程中会回调。实现得到一个过渡的背景色。
     * dragProgress 为手势拖拽过程中的比例。
     * 透明度0.0 - 1.0的取值范围，所以dragScale > 1的时候需要取1.
     * 0.0的过渡背景->透明色(0x00000000)
     * 1.0的过渡背景->黑色(0xff000000)
     * Color.parseColor("#"+ "00" + "000000");
     */
    fun alphaToColor(dragProgress: Float): Int {
        // The progress is clamped to 0..1 and turned into an alpha in hex. For example, 0.5 gives
        // 127, which is "7f" and so "#7f000000", a half-transparent black. A progress of 0.02
        // gives 5, which is padded to "05".
        return Integer.toHexString((0xff * min(1f, max(0f, dragProgress))).toInt()).lowercase()
            .run {
                Color.parseColor("#${if (length < 2) "0" else ""}${this}000000")
            }
    }

    override fun needSwipeBack(): Boolean {
        return false
    }

    companion object {
        /**
         * indent 传过来的图片预览对象
         */
        const val EXTRA_IMGS_ARRAY = "extra_imgs_array"

        /**
         * indent 传过来的图片预览坐标
         */
        const val EXTRA_IMG_POSITION = "extra_img_position"

        /**
         * indent 传过来的视频坐标
         */
        const val EXTRA_VIDEO_CURR_POS = "extra_video_curr_pos"

        /**
         * 长传的返回图标
         */
        const val BACK_RES_KEY = "back_res"
    }
}
