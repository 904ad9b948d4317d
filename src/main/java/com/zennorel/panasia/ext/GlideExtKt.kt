package com.zennorel.panasia.ext

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zennorel.core.ext.applyDefaultOptions
import com.zennorel.panasia.R
import com.zennorel.panasia.api.manager.ApiManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun String.loadGlideUrl(
    imageView: ImageView,
    @DrawableRes placeholder: Int = R.drawable.ic_default_img_new,
    thumbnail: Boolean = false,
    maxWidth: Int = 0,
    isCenterCrop: Boolean = false,
    isSkipMemoryCache: Boolean = false,
    cornerRadiusDp: Int = 6,
    borderWidthDp: Float = 0.5f,
    @ColorRes borderColorRes: Int = R.color.pic_border,
    isCircle: Boolean = false,
    blurRadius: Int = 0,
    isDiskCache: Boolean = true,
    listener: RequestListener<Drawable>? = null,
    // 更新imgurl回调
    callback: ((String) -> Unit)? = null
) {
    // An empty receiver only sets the placeholder here and then falls to the last branch, where
    // with maxWidth 0 the url stays empty and no request is made.
    if (TextUtils.isEmpty(this)) {
        imageView.setImageResource(placeholder)
    }
    if (this.startsWith("file://")) {
        // Local file and content URIs load with no placeholder or other options.
        Glide.with(imageView.context)
            .load(this)
            .into(imageView)
    } else if (this.startsWith("content://")) {
        Glide.with(imageView.context)
            .load(this)
            .into(imageView)
    } else if (this.startsWith("drawable://") || this.contains("drawable://")) {
        val id = this.substring(this.lastIndexOf("/") + 1)
        try {
            imageView.setImageResource(id.toInt())
        } catch (e: Throwable) {
            e.printStackTrace()
            imageView.setImageResource(placeholder)
        }
    } else {
        var url = this
        if (maxWidth > 0) {
            // The separator is chosen by looking at the receiver, not url, so "a.jpg" with
            // maxWidth 300 becomes "a.jpg?imageslim|imageView2/0/w/300/format/webp".
            url += if (indexOf("?") > 0) {
                "&"
            } else {
                "?"
            }
            url += "imageslim|imageView2/0/w/$maxWidth/format/webp"
        }
        if (url.isNotEmpty()) {
            if (imageView.context != null) {
                // Returns without loading when the view's Activity is finishing, so no request is
                // started for a screen that is closing.
                if (imageView.context is Activity) {
                    if ((imageView.context as Activity).isFinishing) {
                        return
                    }
                }
                val requestManager = Glide.with(imageView.context)
                var isGif = this.endsWith(".gif", true)

                // A query string hides the extension, so the part before "?" is checked too; this
                // second check is case-sensitive while the first ignores case.
                if (!isGif && this.indexOf("?") != -1) {
                    var s = this.substring(0, this.indexOf("?"))
                    if (s.endsWith(".gif")) {
                        isGif = true
                    }
                }

                if (isGif) {
                    val builder =
                        requestManager
                            .asGif()
                    // GIFs get only the placeholder; crop, corner, border and thumbnail settings
                    // are not applied.
                    builder.load(url)
                    var opts = RequestOptions()
                    opts = opts.placeholder(placeholder)
                    builder.apply(opts)
                    builder.into(imageView)
                } else {
                    val builder =
                        requestManager
                            .asBitmap()
                    LogUtils.d("red_wall_img", "glide")
                    // 判断失效url
                    if (arrayListOf(url).isFailure()) {
                        // The placeholder stays up while the refresh request runs; the value sent
                        // is the toBase64 form of url, including any width suffix.
                        val encodedUrl = url.toBase64()
                        LogUtils.d("red_wall_img", "glide-isFailure--url:$encodedUrl")
                        imageView.setImageResource(placeholder)
                        ApiManager.panasiaService.refreshImgUrl(encodedUrl)
                            .subscribeOn(Schedulers.io())//接口请求在新线程
                            .observeOn(AndroidSchedulers.mainThread())//接口调用结果回调在主线程
                            .subscribe({
                                LogUtils.d(
                                    "red_wall_img",
                                    "glide-update-isFailure--url:${it.data.list[0]}"
                                )
                                // Only the first returned entry is used; it replaces url and is
                                // passed to callback after the load is queued.
                                if (it.data.list.isNotEmpty()) {
                                    url = it.data.list[0]
                                    // isCorner follows isCircle and isFade needs both isCircle and
                                    // a positive border width, so with the defaults neither is
                                    // set; dp values become pixels through SizeUtils.dp2px.
                                    builder.load(url)
                                        .applyDefaultOptions(
                                            placeholder = placeholder,
                                            isBlur = blurRadius > 0,
                                            isFade = isCircle && borderWidthDp > 0,
                                            strokeWidth = SizeUtils.dp2px(borderWidthDp),
                                            strokeGapWidth = 0,
                                            borderColorRes = borderColorRes,
                                            isCorner = isCircle,
                                            roundingRadius = SizeUtils.dp2px(cornerRadiusDp.toFloat()),
                                            isCenterCrop = isCenterCrop
                                        )
                                    // thumbnail(0.1f) first shows a copy at a tenth of the
                                    // requested size while the full image loads.
                                    if (thumbnail) {
                                        builder.thumbnail(0.1f).into(imageView)
                                    } else {
                                        builder.into(imageView)
                                    }
                                    callback?.invoke(it.data.list[0])
                                }
                            }, {
                                //接口请求错误
                                LogUtils.d("red_wall_img", "glide-error:$it")
                            })
                    } else {
                        // Same options as the refreshed-URL path, applied at once when the URL is
                        // not flagged.
                        builder.load(url)
                            .applyDefaultOptions(
                                placeholder = placeholder,
                                isBlur = blurRadius > 0,
                                isFade = isCircle && borderWidthDp > 0,
                                strokeWidth = SizeUtils.dp2px(borderWidthDp),
                                strokeGapWidth = 0,
                                borderColorRes = borderColorRes,
                                isCorner = isCircle,
                                roundingRadius = SizeUtils.dp2px(cornerRadiusDp.toFloat()),
                                isCenterCrop = isCenterCrop
                            )
                        if (thumbnail) {
                            builder.thumbnail(0.1f).into(imageView)
                        } else {
                            builder.into(imageView)
                        }
                    }
                }
            }
        }
    }
}
