package com.zennorel.core.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.R
import com.zennorel.core.glide.support.GlideApp
import com.zennorel.core.glide.transform.GlideBorderTransform
import com.zennorel.core.util.BitmapUtil
import com.zennorel.core.util.FileUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation

fun String.loadGlidUrl(
    imageView: ImageView,
    defRes: Int = R.color.loading_color,
    isBlur: Boolean = false,
    width: Int = 0,
    isFade: Boolean = false,
    isCircle: Boolean = false,
    strokeWidth: Int = 6,
    strokeGapWidth: Float = 0.5f,
    borderColorRes: Int = R.color.pic_border,
    isCorner: Boolean = false,
    roundingRadius: Int = 0,
    isCenterCrop: Boolean = true
) {
    // An empty string puts defRes on the view at once, before any Glide request is built.
    if (TextUtils.isEmpty(this)) {
        imageView.setImageResource(defRes)
    }
    var tempUrl = this
    if (tempUrl.startsWith("file://") ||
        tempUrl.startsWith("content://")
    ) {
        // File and content URIs are loaded as they are, without placeholder, resizing or any of
        // the shape options.
        Glide.with(imageView.context).load(tempUrl).into(imageView)
    } else if (tempUrl.startsWith("drawable://") || tempUrl.contains("drawable://")) {
        val imageId = tempUrl.substring(tempUrl.lastIndexOf("/") + 1)
        try {
            imageView.setImageResource(Integer.parseInt(imageId))
        } catch (ex: Throwable ) {
            ex.printStackTrace()
            imageView.setImageResource(defRes)
        }
    } else {
        // ask the image service for a resized webp version
        if (width > 0) {
            tempUrl = "$tempUrl${if (tempUrl.indexOf("?") > 0) "&" else "?"}" +
                    "imageslim|imageView2/0/w/$width/format/webp"
        }
        if (tempUrl.isNotEmpty() && imageView.context != null) {
            val mContext = imageView.context
            // A finishing Activity gets no request, since Glide.with binds the load to that
            // Activity's lifecycle.
            if (mContext is Activity && mContext.isFinishing) return
            val context = Glide.with(imageView.context)
            // The GIF test looks at the receiver string, not tempUrl with the added suffix;
            // "a.gif?x=1" matches because the part before "?" ends in ".gif", and only the form
            // without a query is matched ignoring case.
            if (this.endsWith(".gif", true) || (this.indexOf("?") != -1 && this.substring(
                    0,
                    this.indexOf("?")
                ).endsWith(".gif"))
            ) {
                // GIFs get only the placeholder; the blur, circle, border and corner flags have no
                // effect here.
                val requestBuilder = context.asGif()
                requestBuilder.load(tempUrl)
                val requestOptions = RequestOptions()
                requestOptions.placeholder(defRes)
                requestBuilder.apply(requestOptions)
                requestBuilder.into(imageView)
            } else {
                val requestBuilder = context.asBitmap()
                // Stroke width and gap arrive in dp and are converted to pixels here before they
                // reach the border transform.
                requestBuilder.load(tempUrl)
                    .applyDefaultOptions(defRes, isFade, isCircle, SizeUtils.dp2px(strokeWidth.toFloat()),
                        SizeUtils.dp2px(strokeGapWidth), borderColorRes, isCorner, roundingRadius, isCenterCrop
                    )

                if (isBlur) {
                    // thumbnail(0.1f) shows a copy at a tenth of the size first, then replaces it
                    // with the full image.
                    requestBuilder.thumbnail(0.1f).into(imageView)
                } else {
                    requestBuilder.into(imageView)
                }
            }
        }
    }
}

/**
 * Each branch calls loadBitmap when this method is called, and submit().get() blocks until Glide
 * decodes the image, so the caller's thread waits and the returned Observable only re-emits a
 * finished Bitmap.
 */
fun String.loadGlidUrlSync(width: Int, height: Int): Observable<Bitmap> {
    fun loadBitmap(resourceUrl: Any): Observable<Bitmap> {
        return Observable.just(
            Glide.with(AwesomeQlyApplication.instance.applicationContext)
                .asBitmap()
                .load(resourceUrl)
                .submit(width, height).get()
        )
    }

    return when {
        this.startsWith("file://") ||
                this.startsWith("content://") -> loadBitmap(this)


        this.startsWith("drawable://") -> {
            val imageId = this.substring(this.lastIndexOf("/") + 1)
            // The id goes through toInt, so a non-numeric id throws from this method itself rather
            // than reaching subscribers as an error.
            loadBitmap(imageId.toInt())
        }
        else -> loadBitmap(this)
    }
}

fun String.saveImageToGallery(
    context: Context,
    successRes: Int = R.string.save_success,
    failRes: Int = R.string.save_fail
) {
    var tempUrl = this

    if (tempUrl.startsWith("file://") || tempUrl.startsWith("content://")) {
        tempUrl = this
    } else if (tempUrl.startsWith("drawable://")) {
        val imageId = tempUrl.substring(tempUrl.lastIndexOf("/") + 1)
        // A local drawable is turned into a Bitmap and written by BitmapUtil, and no network load
        // is needed.
        val filePath = BitmapUtil.saveBitmapToGallery(
            context,
            BitmapUtil.drawableToBitmap(ContextCompat.getDrawable(context, imageId.toInt())), true
        )
        // An empty path from saveBitmapToGallery counts as failure and shows failRes.
        if (!TextUtils.isEmpty(filePath)) {
            ToastUtils.showLong(R.string.save_success.formatStringWithArg(context, filePath))
        } else {
            ToastUtils.showShort(failRes)
        }
        return
    }
    if (tempUrl.isNotEmpty()) {
        // This test is case-sensitive and sees any query string, so "a.GIF" or "a.gif?x=1" take
        // the Bitmap branch.
        if (tempUrl.endsWith("gif")) {
            Glide.with(context)
                .asGif()
                .load(tempUrl)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        // Once the URL decodes as a GIF, download fetches the source file itself,
                        // so the copy keeps every frame instead of saving a single Bitmap.
                        GlideApp.with(context)
                            .download(tempUrl)
                            .listener(object : RequestListener<File> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<File>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // A failed download shows no toast; returning false leaves the
                                    // failure to Glide's normal handling.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: File?,
                                    model: Any?,
                                    target: Target<File>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    resource?.run {
                                        // The file name is the current time in milliseconds, so
                                        // two GIFs saved in the same millisecond get the same
                                        // name.
                                        val saveFile = File(
                                            FileUtil.getPhotoDirectory(context),
                                            "${System.currentTimeMillis()}.gif"
                                        )
                                        FileUtils.copy(resource, saveFile)
                                        saveFile.run {
                                            ToastUtils.showShort(
                                                R.string.save_success.formatStringWithArg(
                                                    context,
                                                    saveFile.absolutePath
                                                )
                                            )
                                            //发送广播通知系统图库图片改变
                                            val uri = Uri.fromFile(saveFile)
                                            context.sendBroadcast(
                                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                            )
                                        }
                                    }
                                    // Returning false lets Glide finish the request as usual;
                                    // submit() has no view target to update.
                                    return false
                                }
                            }).submit()
                    }
                })


        } else {

            Glide.with(context)
                .asBitmap()
                .load(tempUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // A non-GIF image is decoded to a Bitmap and written by BitmapUtil, which
                        // returns the saved path or an empty one.
                        val filePath = BitmapUtil.saveBitmapToGallery(context, resource, true)
                        if (!TextUtils.isEmpty(filePath)) {
                            ToastUtils.showShort(R.string.save_success.formatStringWithArg(context, filePath))
                        } else {
                            ToastUtils.showShort(failRes)
                        }
                    }
                })
        }
    }
}


fun Uri.applyGlide(
    context: Context,
    options: RequestOptions,
    imageView: ImageView
) {
    // Applies the caller's options unchanged, with no defaults added.
    Glide.with(context)
        .load(this)
        .apply(options)
        .into(imageView)

}


fun String.toGlideUrl(prefix: String): String {
    return if (this.startsWith("http") || this.startsWith("https")) {
        this
    } else {
        "${prefix}${this}"
    }
}

fun String.addPrefix(): String {
    return this
}


fun toDrawableUrl(id: Int): String {
    return "drawable://$id"
}

fun RequestBuilder<*>.applyDefaultOptions(
    placeholder: Int = R.color.loading_color,
    isBlur: Boolean = false,
    isFade: Boolean,
    strokeWidth: Int,
    strokeGapWidth: Int,
    borderColorRes: Int,
    isCorner: Boolean,
    roundingRadius: Int,
    isCenterCrop: Boolean): RequestBuilder<*> {
    // The placeholder also serves as the error image; RESOURCE keeps the decoded, transformed
    // result on disk, and dontAnimate drops the cross-fade.
    var requestOptions = RequestOptions()
        .error(placeholder)
        .placeholder(placeholder)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .dontAnimate()
        .skipMemoryCache(false) as RequestOptions
    // Corners are rounded only for a positive radius; with isCenterCrop the image is cropped
    // first, so the corners fall on the cropped bounds.
    if (roundingRadius > 0){
        requestOptions = if (isCenterCrop){
            requestOptions.transforms(CenterCrop(), RoundedCorners(roundingRadius))
        }else{
            requestOptions.transforms(RoundedCorners(roundingRadius))
        }
    }
    // Only the first true flag counts, in the order isBlur, isFade, isCorner, and each of these
    // calls to transform or transforms replaces the rounding set above.
    return when  {
        // BlurTransformation is applied with a radius of 25.
        isBlur -> this.apply(requestOptions.transform(BlurTransformation(25)))
        // The image is cropped to a circle, then GlideBorderTransform draws a ring of the given
        // pixel stroke and gap in the colour from borderColorRes.
        isFade -> this.apply(requestOptions.transforms(CircleCrop(), GlideBorderTransform(strokeWidth, strokeGapWidth, getColorRes(borderColorRes))))
        // isCorner gives a circular crop, not rounded corners.
        isCorner -> this.apply(requestOptions.circleCrop())
        else -> this.apply(requestOptions)
    }
}


fun String.getBitmap(context: Context): Observable<Bitmap> {
    // Observable.create defers the blocking get() until subscription, so the load runs on the
    // subscribing thread, and an exception thrown there reaches subscribers as onError.
    return Observable.create(ObservableOnSubscribe<Bitmap> {
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(this)
            .submit()
            .get()
        // A null result emits nothing and the stream just completes.
        if (bitmap != null) {
            it.onNext(bitmap)
        }
        it.onComplete()
    })
}

fun String.getSquareBitmap(context: Context): Observable<Bitmap> {
    return Observable.create(ObservableOnSubscribe<Bitmap> {
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(this)
            .submit()
            .get()
        if (bitmap != null) {
            // The decoded Bitmap goes to BitmapUtil.reshapeBitmap with its own width and height
            // before it is emitted.
            it.onNext(BitmapUtil.reshapeBitmap(bitmap, bitmap.width, bitmap.height))
        }
        it.onComplete()
    })
}

fun String.loadAvatar(
    imageView: ImageView,
    defRes: Int = R.color.loading_color,
    errorRes: Int
) {
    // Avatars are cropped to a circle, show a tenth-size thumbnail first, and use the same cache
    // and animation settings as applyDefaultOptions.
    GlideApp.with(imageView.context)
        .load(this)
        .error(errorRes)
        .circleCrop()
        .thumbnail(0.1f)
        .apply(
            RequestOptions()
                .error(defRes)
                .placeholder(defRes)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .skipMemoryCache(false)
        )
        .into(imageView)
}
