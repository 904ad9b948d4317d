/*
 * Hosts EmojiFragment in a test activity and checks the panel's round trip. Tapping grid cells
 * appends their tags to an EditText, and the text is rebuilt as an EmojiSpannableString so each
 * tag shows as one picture span. The taps also fill the often-used row, and the panel's delete
 * button sends a delete key that removes one whole tag.
 */
package com.zennorel.business.emoji

import android.os.Bundle
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.R
import com.zennorel.business.awaitMain
import com.zennorel.business.emoji.adapter.EmojiAdapter
import com.zennorel.business.emoji.model.EmojiIcon
import com.zennorel.business.emoji.span.EmojiSpannableString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Hosts the panel the way the app's comment and chat screens do: picked emojis go into an input. */
class EmojiHostActivity : AppCompatActivity(), EmojiFragment.OnEmojiClickListener {
    lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        input = EditText(this)
        val panel = FrameLayout(this).apply { id = R.id.container }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            // A fixed 600 px height for the panel lets the grid lay out enough cells for the test
            // to tap.
            addView(panel, LinearLayout.LayoutParams(-1, 600))
        })
        // commitNow adds the fragment at once, so the grid exists by the time setup returns.
        supportFragmentManager.beginTransaction().add(R.id.container, EmojiFragment.newInstance(this)).commitNow()
    }

    override fun onEmojiClick(icon: EmojiIcon) {
        // The whole text is rebuilt from its plain string, so spans are made afresh for every tag
        // on each tap.
        input.setText(EmojiSpannableString(this, input.text.toString() + icon.tag))
        // The cursor moves to the end so the next delete acts on the last tag.
        input.setSelection(input.text.length)
    }

    override fun onEmojiLongClick(emoji: EmojiIcon, singleEmoji: EmojiIcon) {}

    override fun onEmojiDelete() {
        // Only a key down is sent; the test expects it to remove the whole last tag.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    override fun onEmojiBatter(emoji: EmojiIcon, batter: Int) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class EmojiFragmentTest {

    @Test
    fun tappedEmojisGoIntoTheInputAsPicturesAndDeleteTakesOffAWholeOne() {
        val host = Robolectric.buildActivity(EmojiHostActivity::class.java).setup().get()
        val grid = host.findViewById<RecyclerView>(R.id.emojiRecyclerView)
        val adapter = grid.adapter as EmojiAdapter
        // The grid fills after posting, so the test waits until at least eight cells are bound.
        awaitMain { grid.childCount >= 8 }
        fun tap(index: Int) {
            // Adapter positions are offset by the header count, so index 0 is the first emoji
            // after any headers.
            awaitMain { grid.findViewHolderForAdapterPosition(adapter.headerLayoutCount + index) != null }
            grid.findViewHolderForAdapterPosition(adapter.headerLayoutCount + index)!!.itemView.performClick()
        }

        tap(0)
        tap(1)
        val text = host.input.text
        assertEquals("[微笑][大笑]", text.toString())
        val spans = text.getSpans(0, text.length, ImageSpan::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) }
        // Each tag is four characters long, so the two picture spans cover 0 to 4 and 4 to 8.
        assertEquals(setOf(0 to 4, 4 to 8), spans.toSet())
        // the picked emojis now head a row of often used ones above the grid, newest first
        val often = host.findViewById<RecyclerView>(R.id.rv_often_emoji).adapter as EmojiAdapter
        // The newest pick comes first.
        assertEquals(listOf("[大笑]", "[微笑]"), often.data.map(EmojiIcon::tag))

        // One delete removes all four characters of the second tag and leaves the first.
        host.findViewById<View>(R.id.iv_delete_emoji).performClick()
        assertEquals("[微笑]", host.input.text.toString())
    }
}
