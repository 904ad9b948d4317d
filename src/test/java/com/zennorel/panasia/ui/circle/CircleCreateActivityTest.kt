/*
 * Drives the circle publishing flow across screens with the CircleScreens helpers: api() gives the
 * server whose call log and answers the tests use, signIn() logs in, open() builds an activity
 * from a started intent and settle() runs pending work, reporting whether a given condition came
 * to hold. Media is added through the grid's add tile and its menu: gallery, songs from the Songs
 * provider, or a camera result. Submitting only starts CircleCreateService; each test runs that
 * service itself, then checks uploads, the post form, CircleQueue and, for posts from
 * MainActivity's circle tab, the feed rows.
 */
package com.zennorel.panasia.ui.circle

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap
import android.database.MatrixCursor
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.R
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.CircleScreens.api
import com.zennorel.panasia.ui.circle.CircleScreens.circleTab
import com.zennorel.panasia.ui.circle.CircleScreens.nextStarted
import com.zennorel.panasia.ui.circle.CircleScreens.open
import com.zennorel.panasia.ui.circle.CircleScreens.settle
import com.zennorel.panasia.ui.circle.CircleScreens.signIn
import com.zennorel.panasia.ui.circle.CircleScreens.texts
import com.zennorel.panasia.ui.circle.fragment.CircleListFragment
import com.zennorel.panasia.ui.circle.queue.CircleQueue
import com.zennorel.panasia.ui.house.fragment.CIrcleFailDialog
import com.zennorel.panasia.ui.main.activity.MainActivity
import com.zennorel.panasia.ui.circle.service.CircleCreateService
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Publishing a post from the circle tab: pictures picked and previewed, uploaded and posted by CircleCreateService. */
@RunWith(RobolectricTestRunner::class)
class CircleCreateActivityTest {

    /** Picks [files] as the device's document picker would answer Matisse's gallery. */
    private fun pickPictures(create: CircleCreateActivity, files: List<File>) {
        // Order matters: the gallery request from the menu is captured, MatisseActivity is built
        // from it and starts the picker, the picker's answer (all files in one ClipData) goes to
        // Matisse, and only then are Matisse's result code and intent handed back to the create
        // screen, as if Matisse had finished.
        chooseFromMenu(create, R.id.tv_photo)
        val gallery = shadowOf(create).nextStartedActivityForResult
        val matisse = Robolectric.buildActivity(MatisseActivity::class.java, gallery.intent).setup().get()
        val picker = shadowOf(matisse).nextStartedActivityForResult
        val clip = ClipData.newRawUri("", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        shadowOf(matisse).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        shadowOf(create).receiveResult(gallery.intent, shadowOf(matisse).resultCode, shadowOf(matisse).resultIntent)
    }

    /** Taps the grid's add tile and then [item] of the menu it opens. */
    private fun chooseFromMenu(create: CircleCreateActivity, item: Int) {
        val grid = create.findViewById<RecyclerView>(R.id.rv_img_list)
        texts(grid)
        grid.getChildAt(0).findViewById<View>(R.id.image_view).performClick()
        settle()
        // single() requires exactly one DialogFragment, the menu the tile just opened.
        val menu = create.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        menu.requireView().findViewById<View>(item).performClick()
        settle()
    }

    private fun createScreen(): CircleCreateActivity {
        val from = open(AppCompatActivity::class.java)
        // Started from a bare activity so the create screen is built from the intent start itself
        // produced.
        CircleCreateActivity.start(from)
        return open(CircleCreateActivity::class.java, nextStarted(from))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview decodes the pictures
    fun aPostWithTwoPicturesIsPreviewedUploadedAndPosted() {
        val server = api()
        signIn()
        val app = PanasiaApplication.instance
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val create = createScreen()

        create.findViewById<View>(R.id.tv_submit).performClick()
        // With no text and no media, submitting starts no service.
        assertNull("an empty post is refused", shadowOf(app).nextStartedService)

        val pictures = (1..2).map { n ->
            File(app.cacheDir, "pic$n.png").apply {
                // Tiny 4 x 4 PNGs are enough; native graphics lets the preview decode them.
                outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        pickPictures(create, pictures)
        // Picking opens ImagePreviewEditActivity; ib_finish there hands control back to the create
        // screen.
        val preview = open(ImagePreviewEditActivity::class.java, nextStarted(create))
        preview.findViewById<View>(R.id.ib_finish).performClick()
        settle()
        create.findViewById<EditText>(R.id.et_content).setText("今天第一次发动态")
        create.findViewById<View>(R.id.tv_submit).performClick()

        val publish = shadowOf(app).nextStartedService
        assertEquals(CircleCreateService::class.java.name, publish.component!!.className)
        // Robolectric records a started service without running it, so the test builds one from
        // the captured intent and calls onCreate and onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(CircleCreateService::class.java, publish).create().startCommand(0, 1)
        assertTrue(settle { server.lastCall("member_publish", "add_publish") != null })
        // Two cloud calls: one upload per picture.
        assertEquals(2, server.calls().count { it.ac() == "cloud" })
        assertEquals("今天第一次发动态", server.lastCall("member_publish", "add_publish")!!.form["content"])
        assertTrue("the post's reply is handled", settle { CircleQueue.tempQueue.isEmpty() })
    }

    /** The device's media store, holding one song. */
    class Songs : ContentProvider() {
        /**
         * Set right after setupContentProvider returns; a query before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var song: File
        override fun onCreate() = true
        /**
         * Ignores the Uri, selection and order and always returns one row; addRow matches values
         * to the caller's projection by position, so the projection must have exactly five columns
         * or MatrixCursor throws.
         */
        override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(columns).apply { addRow(arrayOf("海风", "小林", song.path, 180000L, 3L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPostWithASongIsPostedFromTheCircleTabAndReachesTheFeed() {
        val server = api()
        signIn()
        val app = PanasiaApplication.instance
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setupContentProvider returns the registered instance, so song can be set on it;
        // registering under MediaStore.AUTHORITY routes the app's media store queries here.
        Robolectric.setupContentProvider(Songs::class.java, MediaStore.AUTHORITY).song =
            File(app.cacheDir, "sea.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val main = circleTab()
        main.findViewById<View>(R.id.tv_add).performClick()
        val create = open(CircleCreateActivity::class.java, nextStarted(main))

        chooseFromMenu(create, R.id.tv_music)
        val music = open(MusicListActivity::class.java, nextStarted(create))
        val songs = music.findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(settle { "海风" in texts(songs) })
        songs.getChildAt(0).performClick()
        settle()
        // The music label joins the song's title and singer with " - ".
        assertEquals("海风 - 小林", create.findViewById<TextView>(R.id.tv_music).text.toString())

        create.findViewById<EditText>(R.id.et_content).setText("听歌时间")
        create.findViewById<View>(R.id.tv_submit).performClick()
        Robolectric.buildService(CircleCreateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertTrue(settle { server.lastCall("member_publish", "add_publish") != null })
        val form = server.lastCall("member_publish", "add_publish")!!.form
        // The post form carries the title and singer from the provider row.
        assertEquals(listOf("海风", "小林"), listOf(form["music_name"], form["music_singer"]))
        assertTrue("the server's post replaces the placeholder in the feed", settle { "新发表的动态" in texts(main) })
    }

    /** The device's media store holds one song (a post with text alone is not sent). */
    private fun songOnDevice() {
        shadowOf(PanasiaApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Songs::class.java, MediaStore.AUTHORITY).song =
            File(PanasiaApplication.instance.cacheDir, "sea.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) }
    }

    /** Publishes [text] with the device's song from the circle tab's add button and runs the service it starts. */
    private fun publishWithSong(main: MainActivity, text: String) {
        main.findViewById<View>(R.id.tv_add).performClick()
        val create = open(CircleCreateActivity::class.java, nextStarted(main))
        chooseFromMenu(create, R.id.tv_music)
        val songs = open(MusicListActivity::class.java, nextStarted(create)).findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(settle { "海风" in texts(songs) })
        songs.getChildAt(0).performClick()
        settle()
        create.findViewById<EditText>(R.id.et_content).setText(text)
        create.findViewById<View>(R.id.tv_submit).performClick()
        // The service is started but not waited for; callers settle on what they expect
        // afterwards.
        Robolectric.buildService(CircleCreateService::class.java, shadowOf(PanasiaApplication.instance).nextStartedService)
            .create().startCommand(0, 1)
    }

    /**
     * Only laid-out children are searched, and first throws if none holds the text, which is why
     * these tests use a tall screen.
     */
    private fun feedRow(list: RecyclerView, text: String): View {
        texts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    }

    /**
     * Searches the child fragments of every top-level fragment for the CircleListFragment with
     * is_focus 0; first throws if there is none.
     */
    private fun feed(main: MainActivity) = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<CircleListFragment>().first { it.is_focus == 0 }

    @Test
    @Config(qualifiers = "h2000dp") // both posts stay on screen, as on a tall phone
    fun aFailedPostDeletedAfterANewerPostIsTheOneThatLeavesTheFeed() {
        val server = api()
        signIn()
        songOnDevice()
        val main = circleTab()
        assertTrue(settle { "今天的海边日落真美" in texts(main) })
        // The first post gets an error reply, so it lands in the offline queue as a failed post.
        server.answer("member_publish", "add_publish", "{\"code\":1,\"msg\":\"发表失败\"}")
        publishWithSong(main, "没发出去的动态")
        assertTrue(settle { CircleQueue.offlineQueue.size == 1 })
        // Reset before the second post, which is expected to succeed and show the server's post
        // text.
        server.reset()
        publishWithSong(main, "又发了一条")
        val list = feed(main).recyclerView
        assertTrue(settle { "新发表的动态" in texts(list) })

        // iv_close on the failed row opens CIrcleFailDialog in the feed's child fragment manager;
        // its tv_delete must remove that post and leave the newer, successful one.
        feedRow(list, "没发出去的动态").findViewById<View>(R.id.iv_close).performClick()
        settle()
        val dialog = feed(main).childFragmentManager.fragments.filterIsInstance<CIrcleFailDialog>().single()
        dialog.requireView().findViewById<View>(R.id.tv_delete).performClick()
        settle()
        assertFalse("没发出去的动态" in texts(list))
        assertTrue("新发表的动态" in texts(list))
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun deletingAnOwnPostAfterPublishingAnotherRemovesThePostDeleted() {
        val server = api()
        signIn()
        songOnDevice()
        val main = circleTab()
        assertTrue(settle { "今天的海边日落真美" in texts(main) })
        publishWithSong(main, "第一条")
        val list = feed(main).recyclerView
        assertTrue(settle { "新发表的动态" in texts(list) })
        // The default add_publish data is read from the stubs folder relative to the working
        // directory, with id "301" changed to "302" and its text changed, so the second post can
        // be told apart from the first.
        val second = File("stubs/servers/com/zennorel/panasia/server/data/member_publish/add_publish.json").readText()
            .replace("\"301\"", "\"302\"").replace("新发表的动态", "又一条新动态")
        // Wrapped as a successful reply: code 0 with the edited data.
        server.answer("member_publish", "add_publish", "{\"code\":0,\"msg\":\"ok\",\"data\":$second}")
        publishWithSong(main, "第二条")
        assertTrue(settle { "又一条新动态" in texts(list) })

        // Deletion is confirmed through the alert dialog's positive button.
        feedRow(list, "新发表的动态").findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(settle { server.lastCall("member_publish", "del_publish") != null })
        // The deleted id is 301, the first post's, although 302 was published after it.
        assertEquals("301", server.lastCall("member_publish", "del_publish")!!.form["id"])
        assertTrue(settle { "新发表的动态" !in texts(list) })
        assertTrue("又一条新动态" in texts(list))
    }

    @Test
    fun aPostWithAVideoFromTheCameraUploadsTheVideoAndItsCover() {
        val server = api()
        signIn()
        val app = PanasiaApplication.instance
        val create = createScreen()
        // The shoot item starts CameraViewActivity for a result; the test answers it directly with
        // the video path, MEDIA_VIDEO as type, the cover frame's path and a time of 15000.
        chooseFromMenu(create, R.id.tv_shoot)
        val camera = shadowOf(create).nextStartedActivityForResult
        assertEquals(CameraViewActivity::class.java.name, camera.intent.component!!.className)
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val frame = File(app.cacheDir, "clip.jpg").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, Intent()
            .putExtra(CameraViewActivity.EXTRA_CAMERA_URL, video.path).putExtra(CameraViewActivity.EXTRA_CAMERA_TYPE, Global.MEDIA_VIDEO)
            .putExtra(CameraViewActivity.EXTRA_CAMERA_BITMAP, frame.path).putExtra(CameraViewActivity.EXTRA_CAMERA_TIME, 15000L))

        create.findViewById<View>(R.id.tv_submit).performClick()
        Robolectric.buildService(CircleCreateService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertTrue(settle { server.lastCall("member_publish", "add_publish") != null })
        // Two cloud calls here are the video and its cover.
        assertEquals(2, server.calls().count { it.ac() == "cloud" })
        // The time of 15000 is sent as "15", a division by 1000.
        assertEquals("15", server.lastCall("member_publish", "add_publish")!!.form["video_length"])
        assertTrue("the post's reply is handled", settle { CircleQueue.tempQueue.isEmpty() })
    }
}
