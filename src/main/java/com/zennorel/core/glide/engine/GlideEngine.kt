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
     * Both placeholder overloads make an i-by-i square, centre-cropped, so grid cells stay uniform
     * whatever the source aspect.
     */
    override fun loadThumbnail(context: Context, i: Int, placeholder: Drawable, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions().placeholder(placeholder).override(i, i)
            .centerCrop()
        uri.applyGlide(context, requestOptions, imageView)
    }

    override fun loadGifThumbnail(context: Context, i: Int, placeholder: Drawable, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .override(i, i)
            .centerCrop()
        uri.applyGlide(context, requestOptions, imageView)
    }

    /**
     * Full-size loads keep the given width and height without cropping and run at high priority
     * ahead of queued thumbnails.
     */
    override fun loadImage(context: Context, i: Int, i1: Int, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions().override(i, i1).priority(Priority.HIGH)
        uri.applyGlide(context, requestOptions, imageView)
    }

    override fun loadGifImage(context: Context, i: Int, i1: Int, imageView: ImageView, uri: Uri) {
        val requestOptions = RequestOptions().override(i, i1).priority(Priority.HIGH)
        uri.applyGlide(context, requestOptions, imageView)
    }

    /**
     * Returning true lets the picker show GIFs animated through this engine.
     */
    override fun supportAnimatedGif(): Boolean {
        return true
    }
}
