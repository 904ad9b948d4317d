/*
 * Keeps the draft in plain fields and redraws the media grid and labels from them in showMedia
 * after every change. A video replaces the images and the song, a song replaces the images and the
 * video, and album images replace the video. Camera and picker results arrive through
 * onActivityResult. Edited albums, songs and places arrive as EventBus events, which are received
 * between onCreate and onDestroy. submit reads the fields once, hands them on and closes the
 * screen.
 */
package com.zennorel.panasia.ui.circle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.annotation.LayoutRes
import com.zennorel.business.mvp.BaseMvpActivity
import com.zennorel.panasia.R
import com.zennorel.panasia.base.activity.PanasiaBaseUnMvpActivity
import com.zennorel.panasia.ext.getFilePath
import com.zennorel.panasia.ext.registeEvent
import com.zennorel.panasia.ext.unRegisteEvent
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.event.AlbumEditEvent
import com.zennorel.panasia.ui.circle.event.ChooseLocationEvent
import com.zennorel.panasia.ui.circle.event.ChooseMusicEvent
import com.zennorel.panasia.ui.circle.model.Song
import com.zennorel.panasia.ui.circle.service.CircleCreateService
import com.zennorel.panasia.ui.circle.widget.dialog.PostCircleDialog
import com.zennorel.panasia.ui.main.activity.SearchLocationActivity
import com.blankj.utilcode.util.ToastUtils
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.ui.MatisseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Writing a new post: text with up to nine pictures (picked and edited through
 * ImagePreviewEditActivity), or one video from CameraViewActivity, or a song from
 * MusicListActivity, and optionally a place (SearchLocationActivity). Sending hands the post to
 * CircleCreateService, which uploads the files and posts it; a post with neither text nor media is
 * refused.
 */
@LayoutRes(R.layout.activity_circle_create)
class CircleCreateActivity : PanasiaBaseUnMvpActivity(), PostCircleDialog.PostCircleClickLisetenner {

    companion object {
        /**
         * Upper bound on images. The picker and the edit screen are told only the remaining room,
         * MAX_IMAGES minus images.size.
         */
        const val MAX_IMAGES = 9
        /**
         * Marker string added to the grid's list after the paths to stand for the add tile. It is
         * never stored in images.
         */
        private const val ADD_TAG = "add_image_tag"

        fun start(context: Context) {
            context.startActivity(Intent(context, CircleCreateActivity::class.java))
        }
    }

    /**
     * Each view is looked up once, on first use. The first read must therefore come after the
     * layout is set, and onCreate makes its reads only after super.onCreate.
     */
    private val etContent by lazy(BindViewInitializer<EditText>(this, R.id.et_content))
    private val rvImages by lazy(BindViewInitializer<RecyclerView>(this, R.id.rv_img_list))
    private val tvMusic by lazy(BindViewInitializer<TextView>(this, R.id.tv_music))
    private val tvLocation by lazy(BindViewInitializer<TextView>(this, R.id.tv_location))
    private val tvVideo by lazy(BindViewInitializer<TextView>(this, R.id.tv_video))
    private val tvSubmit by lazy(BindViewInitializer<TextView>(this, R.id.tv_submit))
    private val adapter by lazy(CreateAdapterFactory)
    private val postDialog by lazy(CreateDialogFactory)

    /**
     * Picked file paths in order. Every add checks the MAX_IMAGES limit first.
     */
    private val images = mutableListOf<String>()
    /**
     * No video is attached while this is empty. showMedia and submit both test it with isEmpty.
     */
    private var videoUrl = ""
    private var videoFrame = ""
    /**
     * The camera duration divided by 1000, kept as text. It stays empty for a video that comes
     * from the album.
     */
    private var videoTime = ""
    private var song: Song? = null
    /**
     * lat, lng and address are always set together in onChooseLocationEvent and become empty when
     * the location is cleared.
     */
    private var lat = ""
    private var lng = ""
    private var address = ""

    override fun needEdit(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registeEvent()
        rvImages.layoutManager = GridLayoutManager(this, 3)
        rvImages.adapter = adapter
        // Positions line up with images because the add tile, when shown, is always last in the
        // grid list.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                // Removing an image can bring the add tile back, so the grid is rebuilt at once.
                images.removeAt(position)
                showMedia()
            } else {
                // The listener is set again before every show. The isAdded check stops the same
                // dialog instance from being shown twice after quick repeated clicks.
                postDialog.setListener(this)
                if (!postDialog.isAdded) postDialog.show(supportFragmentManager, PostCircleDialog::class.java.simpleName)
            }
        }
        // The current address is passed along so the search can start from it.
        tvLocation.setOnClickListener { SearchLocationActivity.start(this, address, "") }
        tvSubmit.setOnClickListener { submit() }
        // The first call, with an empty draft, shows only the add tile.
        showMedia()
    }

    override fun onDestroy() {
        unRegisteEvent()
        super.onDestroy()
    }

    /** The grid shows the picked pictures and, while there is room and no video or song, the add tile. */
    private fun showMedia() {
        val tiles = images.toMutableList()
        // For example, 4 images with no video or song give 5 tiles, while 9 images, a video or a
        // song leave the add tile out.
        if (images.size < MAX_IMAGES && videoUrl.isEmpty() && song == null) tiles.add(ADD_TAG)
        adapter.setNewData(tiles)
        // For an album video, videoTime is empty, so the label is formatted with an empty time.
        tvVideo.text = if (videoUrl.isEmpty()) "" else getString(R.string.circle_video_attached, videoTime)
        tvMusic.text = song?.let { "${it.title} - ${it.singer}" } ?: ""
    }

    override fun onPhotoClick() {
        // Asks the picker for only the free places. For example, with 3 images held, up to 6 can
        // be picked.
        openLocalPics(MAX_IMAGES - images.size)
    }

    override fun onMusicClick() {
        MusicListActivity.start(this)
    }

    override fun onShootClick() {
        CameraViewActivity.start(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results that need editing are sent to the edit screen and return before super, so
        // the base class never handles them. Absent items become an empty list.
        if (requestCode == BaseMvpActivity.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK &&
            data?.getBooleanExtra(MatisseActivity.EXTRA_RESULT_NEED_EDIT, false) == true) {
            val items = data.getParcelableArrayListExtra<Item>(MatisseActivity.EXTRA_RESULT_ITEMS) ?: arrayListOf()
            ImagePreviewEditActivity.start(this, items, MAX_IMAGES - images.size, images.isEmpty())
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful camera results that carry data go on. A missing URL ends the handling at
        // the next line.
        if (requestCode != CameraViewActivity.CAMERA_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return
        val url = data.getStringExtra(CameraViewActivity.EXTRA_CAMERA_URL) ?: return
        // When the type extra is missing, the result counts as an image.
        if (data.getIntExtra(CameraViewActivity.EXTRA_CAMERA_TYPE, Global.MEDIA_IMAGE) == Global.MEDIA_VIDEO) {
            // The duration is divided by 1000 and turned into text. For example, 15400 becomes
            // "15", and a missing extra gives "0".
            setVideo(url, data.getStringExtra(CameraViewActivity.EXTRA_CAMERA_BITMAP).orEmpty(),
                (data.getLongExtra(CameraViewActivity.EXTRA_CAMERA_TIME, 0) / 1000).toString())
        } else if (images.size < MAX_IMAGES && videoUrl.isEmpty()) {
            images.add(url)
            showMedia()
        }
    }

    private fun setVideo(url: String, frame: String, seconds: String) {
        // Images and song are cleared so that the video is the only media in the draft.
        images.clear()
        song = null
        videoUrl = url
        videoFrame = frame
        videoTime = seconds
        showMedia()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumEditEvent(event: AlbumEditEvent) {
        if (event.albumType == Global.albumTypeVideo) {
            // The cover's file path becomes the video and the first frame its frame, with no
            // duration. If the path cannot be resolved, nothing changes.
            event.cover?.getFilePath(this)?.let { setVideo(it, event.firstFrame, "") }
        } else {
            // Paths that cannot be resolved are dropped, and anything past the limit is skipped
            // without notice. For example, with 7 images held and 4 new ones, only the first 2 are
            // added.
            event.imgs.mapNotNull { it.getFilePath(this) }.forEach { if (images.size < MAX_IMAGES) images.add(it) }
            videoUrl = ""
            showMedia()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseMusicEvent(event: ChooseMusicEvent) {
        images.clear()
        videoUrl = ""
        song = event.song
        showMedia()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseLocationEvent(event: ChooseLocationEvent) {
        lat = event.location?.latitude?.toString().orEmpty()
        lng = event.location?.longitude?.toString().orEmpty()
        // locationName is used only when a location is present. A cleared location clears the
        // address too.
        address = if (event.location == null) "" else event.locationName
        tvLocation.text = address
    }

    private fun submit() {
        // The text is trimmed, so text made only of whitespace counts as empty.
        val content = etContent.text.toString().trim()
        if (content.isEmpty() && images.isEmpty() && videoUrl.isEmpty() && song == null) {
            ToastUtils.showShort(R.string.circle_create_empty)
            return
        }
        // images is copied into a new list, or passed as null when there are none. Without a song,
        // the three music fields are empty strings.
        CircleCreateService.startPublish(this, content,
            list = if (images.isEmpty()) null else ArrayList(images),
            videoUrl = videoUrl, videoFirstFrame = videoFrame, videoTime = videoTime,
            musicUrl = song?.path.orEmpty(), singer = song?.singer.orEmpty(), musicName = song?.title.orEmpty(),
            lng = lng, lat = lat, address = address)
        // The screen closes right after startPublish returns and does not wait for any result from
        // it.
        finish()
    }
}
