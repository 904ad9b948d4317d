/*
 * Glide CustomTarget holding one ImageView and a caller-built StateListDrawable. On success a
 * private helper puts that state list on the view; the delivered resource and transition are
 * discarded. It is constructed without a size, so CustomTarget requests the original image size.
 */
package com.zennorel.panasia.ui.main.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that shows the given state list on success and discards the loaded drawable itself.
 */
class UnselectedIconTarget(private val view: ImageView, private val drawable: StateListDrawable) : CustomTarget<Drawable>() {
    /**
     * Clearing the request leaves the state list in place.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = showStateDrawable(resource, transition)

    // The loaded drawable is ignored; the view shows the prepared state list instead.
    private fun showStateDrawable(resource: Drawable, transition: Transition<in Drawable>?) {
        // The view's drawable state selects which image of the list is drawn.
        view.setImageDrawable(drawable)
    }
}
