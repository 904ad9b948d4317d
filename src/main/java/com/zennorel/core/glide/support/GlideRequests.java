package com.zennorel.core.glide.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

/** Starts {@link GlideRequest}s through a Glide RequestManager. */
public class GlideRequests {
    private final Glide glide;
    private final RequestManager requestManager;
    private final Context context;

    GlideRequests(Glide glide, RequestManager requestManager, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.context = context;
    }

    /**
     * Each call gives a new builder, so options set on one request never reach another.
     */
    public <R> GlideRequest<R> as(Class<R> resourceClass) {
        return new GlideRequest<>(glide, requestManager, resourceClass, context);
    }

    public GlideRequest<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public GlideRequest<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public GlideRequest<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    public GlideRequest<Drawable> load(Object model) {
        // A plain load asks for a Drawable result.
        return asDrawable().load(model);
    }

    /** The source file of model, fetched into Glide's disk cache as RequestManager.download does. */
    public GlideRequest<File> download(Object model) {
        GlideRequest<File> request = as(File.class);
        // DATA caches the source bytes unchanged, LOW lets visible loads go first, and skipping
        // the memory cache keeps file results out of it.
        request.diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true);
        return request.load(model);
    }
}
