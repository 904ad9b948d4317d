/*
 * Checks the two span helpers on plain text. EmojiSpannableString turns a person tag into an @name
 * with a clickable span and a known emoji tag into an image span, and leaves an unknown tag as
 * text. KeyCodeDeleteHelper selects a whole person span when delete is pressed right after it.
 */
package com.zennorel.business.emoji

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import org.robolectric.RuntimeEnvironment
import com.zennorel.business.BusinessTestApp
import com.zennorel.business.emoji.span.EmojiSpannableString
import com.zennorel.business.emoji.span.KeyCodeDeleteHelper
import com.zennorel.business.emoji.span.PersonSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BusinessTestApp::class)
class EmojiSpansTest {

    @Test
    fun personTagsBecomeClickableNamesAndKnownTagsBecomePictures() {
        val text = EmojiSpannableString(
            RuntimeEnvironment.getApplication(),
            "<!%ac=10002,uid=7,name=Bob%!>hi [微笑][nope]"
        )
        // The person tag shrinks to "@Bob ", which moves the later text left; the clickable span
        // covers that trailing space, so it ends at 5, and the picture lands at 8 to 12.
        assertEquals("@Bob hi [微笑][nope]", text.toString())
        val name = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals(0 to 5, text.getSpanStart(name) to text.getSpanEnd(name))
        val picture = text.getSpans(0, text.length, ImageSpan::class.java).single()
        assertEquals(8 to 12, text.getSpanStart(picture) to text.getSpanEnd(picture))
    }

    @Test
    fun deleteRightAfterATagSelectsTheWholeTagFirst() {
        val text = SpannableStringBuilder("hi @Bob ok")
        text.setSpan(PersonSpan("7"), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        Selection.setSelection(text, 7)
        // At 7 the cursor is at the span's end, so the call selects 3 to 7 instead of deleting one
        // character, and returns true.
        assertTrue(KeyCodeDeleteHelper.deleteSpanAtCursor(text))
        assertEquals(3 to 7, Selection.getSelectionStart(text) to Selection.getSelectionEnd(text))

        Selection.setSelection(text, 9)
        // At 9 the cursor sits in plain text away from any span, so the call returns false.
        assertFalse(KeyCodeDeleteHelper.deleteSpanAtCursor(text))
    }
}
