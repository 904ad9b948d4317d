/*
 * Shows a list of picked media items in a swipeable pager, with a horizontal thumbnail strip kept
 * on the same position, and lets the user edit the current image or video. The `items` list backs
 * both the pager and the thumbnail adapter, so a change to one item's uri must be followed by
 * refreshing both views. `singleVideoUri` and `thumbPath` track the case of exactly one video and
 * decide what the finish button reports through an `AlbumEditEvent`. `savePath` is set just before
 * the image editor opens and is read back in `onActivityResult`, while an edited video comes back
 * through a `VideoCreatedEvent` on the event bus. Event registration in `onCreate` is paired with
 * unregistration in `onDestroy`.
 */
package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cc.shinichi.library.bean.ImgsBean
import com.awe.floatwindow.FloatWindow
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.business.mvp.ImgsPreviewActivity
import com.zennorel.ijk.IjkVideoView
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.getFilePath
import com.zennorel.panasia.ext.postEvent
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.adapter.ImageSmallPreviewAdapter
import com.zennorel.panasia.ui.circle.event.AlbumEditEvent
import com.zennorel.panasia.ui.circle.utils.MediaUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzx.starrysky.StarrySky
import com.tencent.liteav.demo.videoediter.TCVideoPreprocessActivity
import com.tencent.liteav.demo.videoediter.VideoCreatedEvent
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.ui.PreviewItemFragment
import com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter
import me.kareluo.imaging.IMGEditActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

@LayoutRes(R.layout.activity_image_preview_edit)
class ImagePreviewEditActivity : PanasiaBaseUnMvpActivity(), BaseQuickAdapter.OnItemClickListener, PreviewItemFragment.VideoCallback {

    companion object {
        /**
         * Intent extra keys shared by `start` and the reads in `onCreate` and `onClick`, so the
         * caller's values reach this screen under the same names.
         */
        const val IMAGE_ITEM = "image_item"
        const val maxSelectKey = "max_select"
        const val supportVideoKey = "support_video"


        /**
         * Starts this screen for a result with `previewRequestCode`, so a final selection
         * forwarded by `onActivityResult` returns to the launching activity.
         */
        fun start(context: Activity, uris: ArrayList<Item>, maxSelect: Int, supportVideo: Boolean) {
            val intent = Intent(context, ImagePreviewEditActivity::class.java)
            intent.putParcelableArrayListExtra(IMAGE_ITEM, uris)
            intent.putExtra(maxSelectKey, maxSelect)
            intent.putExtra(supportVideoKey, supportVideo)
            context.startActivityForResult(intent, BaseMvpActivity.previewRequestCode);
        }
    }

    /**
     * File path the image editor is told to write to. It stays null until an image edit has been
     * started.
     */
    private var savePath: String? = null
    private val items: MutableList<Item> = mutableListOf()

    /**
     * Non-null only while the list is a single video; the finish button then reports a video
     * instead of images.
     */
    private var singleVideoUri: Uri? = null
    /**
     * First-frame thumbnail of an edited video, filled by `onVideoCreatedEvent`. It stays empty
     * for a video that was not edited here.
     */
    private var thumbPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registeEvent()
        // From Lollipop on, content is laid out under a transparent status bar; on KitKat only the
        // translucent status flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView: View = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (intent.hasExtra(IMAGE_ITEM)) {
            items.clear()
            val intimageItem = intent.getParcelableArrayListExtra<Item>(IMAGE_ITEM)
            items.addAll(intimageItem!!)
            // Example: one video item sets `singleVideoUri`. Two items, or one image, leave it
            // null and the image branch is used on finish.
            if (items.size == 1 && items[0].isVideo) {
                singleVideoUri = items[0].uri
            }
            val vpImages: ViewPager = findViewById(R.id.vp_images)
            //当视频播放时调用
            val adapter = PreviewPagerAdapter(supportFragmentManager, null, this)
            adapter.addAll(items)
            vpImages.adapter = adapter
            // Swiping the pager moves the thumbnail highlight; `onItemClick` does the reverse,
            // keeping both on the same index.
            findViewById<ViewPager>(R.id.vp_images).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val adapter = findViewById<RecyclerView>(R.id.rv_preview).adapter as ImageSmallPreviewAdapter
                    adapter.setSelectedPosition(position)
                }

            })
            val rvPreview: RecyclerView = findViewById(R.id.rv_preview)
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            rvPreview.layoutManager = layoutManager
            val smallAdapter = ImageSmallPreviewAdapter(items)
            smallAdapter.setOnItemClickListener(this)
            rvPreview.adapter = smallAdapter
        }

    }




    /**
     * Before full-screen playback, any floating player is stopped: a music window is paused, a
     * video window has its player released, and the window is then removed. The uri is converted
     * to a file path for the preview screen.
     */
    override fun playVideo(uri: Uri) {
        //关闭动态页的播放器
        FloatWindow.get()?.let {
            if (it.view.id == R.id.cl_music_layout) {
                StarrySky.with().pauseMusic()
            } else if (it.view.id == R.id.small_video_root) {
                it.view.findViewById<IjkVideoView>(R.id.small_video_view).release(false)
            }
            FloatWindow.destroy()
        }
        ImgsPreviewActivity.start(this, arrayListOf(ImgsBean("", uri.getFilePath(this), "0")), 0)
    }

    /**
     * A thumbnail tap highlights that thumbnail and jumps the pager to the same index, because
     * both views show `items` in the same order.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter as ImageSmallPreviewAdapter
        item.setSelectedPosition(position)
        val vpImages: ViewPager = findViewById(R.id.vp_images)
        vpImages.currentItem = position
    }

    fun onClick(view: View) {
        when (view.id) {

            // With one video, the event carries its uri as cover and `thumbPath` as first frame.
            // Otherwise, the uri of every item is sent as an image list.
            R.id.ib_finish -> {
                singleVideoUri?.let {
                    postEvent(AlbumEditEvent(cover = it, firstFrame = thumbPath, albumType = Global.albumTypeVideo))
                } ?: run {
                    postEvent(AlbumEditEvent(imgs = items.map { item -> item.uri }, albumType = Global.albumTypeImage))
                }
                finish()
            }
            com.zennorel.chat.R.id.iv_back -> {
                // Reopens the picker with the max count and video flag from the launching intent,
                // defaulting to 1 and true when they are absent.
                openLocalPics(intent.getIntExtra(maxSelectKey, 1), imageOnly = intent.getBooleanExtra(supportVideoKey, true))
            }
            R.id.iv_edit -> {
                val vpImages: ViewPager = findViewById(R.id.vp_images)
                // The pager index doubles as an index into `items`, since the pager adapter was
                // filled from the same list.
                val item = items[vpImages.currentItem]
                if (item.isImage) {
                    // A fresh output path is kept so that, when the editor returns OK,
                    // `updateCurrentItem` can point the item at the edited file.
                    savePath = MediaUtil.generateImagePath()
                    startActivityForResult(Intent(this, IMGEditActivity::class.java)
                            .putExtra("IMAGE_URI", item.contentUri)
                            .putExtra("IMAGE_SAVE_PATH", savePath), 10086)
                    overridePendingTransition(0, 0)
                } else if (item.isVideo) {
                    // No path is kept here; the edited video arrives later through
                    // `onVideoCreatedEvent`.
                    TCVideoPreprocessActivity.launch(this, item.contentUri.getFilePath(this))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(-100, -100, data)
        // A cancelled result from any screen launched here also closes this one.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish()
            return
        }
        if (resultCode != Activity.RESULT_OK) return

        if (null != data) {
            // The picker sent back a new set to edit. The list is replaced, the thumbnail adapter
            // is rebuilt, and the pager jumps to the first page once it has laid out the new
            // items.
            if (data.getBooleanExtra("extra_result_need_edit", false)) {
                items.clear()
                items.addAll(data.getParcelableArrayListExtra<Item>("extra_result_items"))
                val pagerAdapter = findViewById<ViewPager>(R.id.vp_images).adapter as PreviewPagerAdapter
                pagerAdapter.setItems(items)
                findViewById<ViewPager>(R.id.vp_images).post { findViewById<ViewPager>(R.id.vp_images).setCurrentItem(0, false) }
                val alluxe = findViewById<RecyclerView>(R.id.rv_preview)
                val smallPreviewAdapter = ImageSmallPreviewAdapter(items)
                smallPreviewAdapter.setOnItemClickListener(this)
                alluxe.adapter = smallPreviewAdapter

                // The single-video state is recomputed for the new set. `thumbPath` is cleared
                // because no frame has been made for these items yet.
                if (items.size == 1 && items[0].isVideo) {
                    thumbPath = ""
                    singleVideoUri = items[0].uri
                } else {
                    thumbPath = ""
                    singleVideoUri = null
                }
                return
            }

            // The picker returned a final selection. Its uris, paths and original flag are passed
            // on unchanged as this screen's OK result.
            if (data.getParcelableArrayListExtra<Uri>("extra_result_selection") != null || data.getStringArrayListExtra("extra_result_selection_path") != null) {
                val result = Intent()
                result.putParcelableArrayListExtra("extra_result_selection", data.getParcelableArrayListExtra<Uri>("extra_result_selection"))
                result.putExtra("extra_result_original", data.getBooleanExtra("extra_result_original", false))
                result.putStringArrayListExtra("extra_result_selection_path", data.getStringArrayListExtra("extra_result_selection_path"))
                setResult(Activity.RESULT_OK, result)
                finish();
                return
            }
        }

        // Any other OK result is treated as the image editor finishing, which wrote to `savePath`.
        savePath?.let { updateCurrentItem(it) }
    }

    /**
     * Points the current item at the edited file and refreshes the thumbnails. It then asks the
     * pager adapter for the fragment at the current page and has it show the updated item, since
     * the pager is not refreshed otherwise.
     */
    private fun updateCurrentItem(path: String) {
        val vpImages: ViewPager = findViewById(R.id.vp_images)
        val item = items[vpImages.currentItem]
        item.uri = Uri.fromFile(File(path))

        val alluxe = findViewById<RecyclerView>(R.id.rv_preview)
        alluxe.adapter?.notifyDataSetChanged()

        val fragment = findViewById<ViewPager>(R.id.vp_images).adapter?.instantiateItem(findViewById<ViewPager>(R.id.vp_images), findViewById<ViewPager>(R.id.vp_images).currentItem) as PreviewItemFragment
        item.uri = Uri.fromFile(File(path))
        fragment.showItem(item)
    }

    /**
     * Delivered on the main thread after the video editor finishes. It stores the thumbnail, marks
     * the edited file as the single video and swaps it into the current item, so finishing
     * afterwards takes the video branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCreatedEvent(event: VideoCreatedEvent) {
        thumbPath = event.thumb
        singleVideoUri = Uri.fromFile(File(event.path))
        updateCurrentItem(event.path)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisteEvent()
    }

    override fun needEdit(): Boolean {
        return true
    }

}
