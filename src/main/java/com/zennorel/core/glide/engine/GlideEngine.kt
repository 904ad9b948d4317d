/*
 * Adapts Matisse's image engine to Glide: each load builds RequestOptions and hands the Uri,
 * options and target view to applyGlide.
 */
package com.zennorel.core.glide.engine

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.zennorel.core.ext.applyGlide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

class GlideEngine : ImageEngine {

    /**
     * Both placeholder overloads make a resize-by-resize square, centre-cropped, so grid cells stay
     * uniform whatever the source aspect.
     */
    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions().placeholder(placeholder).override(resize, resize)
            .centerCrop()
        uri.applyGlide(context, requestOptions, imageView)
    }

    override fun loadGifThumbnail(context: Context, resize: Int, placeholder: Drawable, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
        uri.applyGlide(context, requestOptions, imageView)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // Previews are sized to resizeX by resizeY with no crop and get high priority, so Glide
        // favours the opened image over pending grid thumbnails.
        val requestOptions = RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH)
        uri.applyGlide(context, requestOptions, imageView)
    }

    override fun loadGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // Same options as loadImage; nothing here asks Glide for GIF decoding.
        val requestOptions = RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH)
        uri.applyGlide(context, requestOptions, imageView)
    }

    /**
     * Returning true tells Matisse to show GIFs and route them to the two GIF loaders above.
     */
    override fun supportAnimatedGif(): Boolean {
        return true
    }
}
