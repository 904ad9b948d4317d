package com.zennorel.panasia.ui.news

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts a screen as its caller does ([start] on the caller's activity) and shows what it started. */
inline fun <reified A : Activity> openFrom(start: (FragmentActivity) -> Unit): A {
    // A bare FragmentActivity as caller means only the screen's own start contract is exercised.
    val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    start(caller)
    val intent = shadowOf(caller).nextStartedActivity
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/** The texts the screen shows now. */
fun Activity.texts(): List<String> = window.decorView.shownTexts()

/** Clicks the nearest clickable view around the shown [text] under [root]. */
fun clickText(root: View, text: String) {
    var view = found(root, text) ?: throw AssertionError("no \"$text\" in ${root.shownTexts()}")
    // Climbs from the text to the nearest ancestor with a click listener. The text must sit inside
    // one, because past the window root the parent is not a View and the cast fails.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}

private fun found(view: View, text: String): View? = when {
    // Hidden and gone subtrees are skipped, so invisible copies of a text are never clicked.
    view.visibility != View.VISIBLE -> null
    // Matches the whole text only; a substring does not count.
    view is android.widget.TextView -> view.takeIf { it.text.toString() == text }
    // Depth first, in child order; the first match wins.
    view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { found(view.getChildAt(it), text) }
    else -> null
}
