/*
 * Robolectric tests that put a VideoPlayView in a started activity, give it a video item and check
 * which child views are visible after a click or a page change. page builds a view with the
 * two-argument constructor, and visibilityOf reads a child's visibility by id. Each test builds
 * its own view, so clicks in one test cannot change another's view.
 */
package cc.shinichi.library.view

import android.app.Activity
import android.view.View
import cc.shinichi.library.R
import cc.shinichi.library.bean.ImgsBean
import cc.shinichi.library.view.helper.VideoPlayHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The video page of the big image preview. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayViewTest {
    /**
     * setup drives the activity through create, start and resume, so the views get a live context
     * and resources.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun page(videoPath: String) = VideoPlayView(activity, null).apply {
        // Every page gets the same thumbnail and a TYPE_VIDEO item; only the video path varies
        // between tests.
        setData(ImgsBean("https://img.example/thumb.png", videoPath, "", ImgsBean.TYPE_VIDEO), 1)
    }

    private fun VideoPlayView.visibilityOf(id: Int) = findViewById<View>(id).visibility

    @Test
    fun playShowsLoadingAndPagingAwayResetsToTheThumbnail() {
        val video = page("https://video.example/v.mp4")
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.iv_play))

        // With a video path, clicking play swaps the play button for the progress bar.
        video.findViewById<View>(R.id.iv_play).performClick()
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.progress_bar))
        assertEquals(View.GONE, video.visibilityOf(R.id.iv_play))

        // The preview tells the helper on every page change.
        VideoPlayHelper.getInstance().onPageChanged()
        // The page change must bring back the idle look even though playback had started.
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.iv_thumb))
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.iv_play))
        assertEquals(View.GONE, video.visibilityOf(R.id.progress_bar))
        assertEquals(View.GONE, video.visibilityOf(R.id.llt_control))
    }

    @Test
    fun aPageBuiltWithOnlyAContextShowsItsPlayButton() {
        // Uses the one-argument constructor to check that it inflates the same children in the
        // same idle state.
        val video = VideoPlayView(activity).apply {
            setData(ImgsBean("https://img.example/thumb.png", "https://video.example/v.mp4", "", ImgsBean.TYPE_VIDEO), 1)
        }
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.iv_play))
        assertEquals(View.GONE, video.visibilityOf(R.id.progress_bar))
    }

    @Test
    fun playWithoutVideoPathOnlyWarns() {
        // With an empty path the click only shows the failure toast, and the progress bar never
        // appears.
        val video = page("")
        video.findViewById<View>(R.id.iv_play).performClick()

        assertEquals(activity.getString(R.string.video_play_faile), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, video.visibilityOf(R.id.progress_bar))
    }
}
