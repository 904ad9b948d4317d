/*
 * Glide CustomTarget bound to one ImageView and one StateListDrawable prepared by the caller.
 * Success forwards to a helper that sets that state list on the view, so the resource and
 * transition Glide delivers are dropped. The no-argument CustomTarget constructor asks Glide for
 * the image at its original size rather than the view's size.
 */
package com.zennorel.panasia.ui.main.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that swaps in a prepared state list once the load succeeds; the fetched image only
 * signals completion and is not displayed.
 */
class SelectedIconTarget(private val view: ImageView, private val drawable: StateListDrawable) : CustomTarget<Drawable>() {
    /**
     * Nothing is released on clear, so the view keeps the state list after the request is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = showStateDrawable(resource, transition)

    // The loaded drawable is ignored; the view shows the prepared state list instead.
    private fun showStateDrawable(resource: Drawable, transition: Transition<in Drawable>?) {
        // The state list chooses which image to draw from the view's current drawable state, so
        // this one set call covers every state it defines.
        view.setImageDrawable(drawable)
    }
}
