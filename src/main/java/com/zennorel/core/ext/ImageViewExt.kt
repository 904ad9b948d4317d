/*
 * Saves what a view shows as an image file in the photo directory, and gives image views a looping
 * sideways nudge. The save checks the storage permission, names the file from the current time,
 * then gets a bitmap by one of four strategies chosen by view type and the fullScreen flag. It
 * writes the bitmap, asks the media scanner to index the file and toasts the path. Every early
 * exit returns false.
 */
package com.zennorel.core.ext

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.ScrollView
import com.zennorel.core.R
import com.zennorel.core.util.BitmapUtil
import com.zennorel.core.util.FileUtil
import com.zennorel.core.util.UIUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.FileOutputStream

/**
 * Description : 保存View中的bitmap至本地文件 fullScreen是否全屏截取
 */
fun View.saveBitmap(context: Context, fullScreen: Boolean = false): Boolean {
    val readHasGranted: Boolean =
        AndPermission.hasPermissions(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    // When the permission is missing, the request runs asynchronously and this call returns false
    // at once. The granted callback is empty, so the save does not resume after approval and the
    // caller must invoke it again.
    if (!readHasGranted) {
        AndPermission.with(context)
            .runtime()
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onGranted(Action {
            })
            .onDenied(Action {
                ToastUtils.showShort(R.string.hint_permission_fail)
            }).start()
        return false
    }
    //判断是否是Imageview，如果不是看做普通得view处理
    val isImageView = this is ImageView
    if (isImageView && (this as ImageView).drawable == null) {
        ToastUtils.showShort(R.string.hint_save_photo_fail)
        return false
    }
    val fileName: String = System.currentTimeMillis().formatTime(
        getStringRes(R.string.commmon_time_second_format,context)
    ) + ".png"
    val file = File(FileUtil.getPhotoDirectory(context), fileName)
    // This also succeeds when the file already exists. Two saves within the same formatted second
    // therefore write to the same file, and the later one overwrites the earlier.
    if (!FileUtils.createOrExistsFile(file)) {
        ToastUtils.showShort(R.string.hint_save_photo_fail)
        return false
    }
    val stream = FileOutputStream(file)
    var bitmap: Bitmap?
    when {
        // A drawable that is not a BitmapDrawable is drawn onto a new bitmap.
        isImageView -> bitmap = ((this as ImageView).drawable as? BitmapDrawable)?.bitmap
            ?: drawableToBitmap(drawable, width, height)
        fullScreen -> bitmap = BitmapUtil.getBitmapFromView(
            this,
            UIUtil.getScreenWidth(),
            UIUtil.getScreenHeight()
        )
        // The height comes from the first child, so content scrolled out of sight is captured too.
        // The white fill gives transparent regions a white background.
        this is ScrollView -> {
            val height: Int
            val child: View? = getChildAt(0)
            height = child?.height ?: 0
            val width: Int = width
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bitmap)
            cv.drawColor(Color.WHITE) //设置背景
            draw(cv)
        }
        else -> {
            // Other views fall back to the drawing cache; a null cache leads to the failure branch
            // below.
            buildDrawingCache()
            bitmap = drawingCache
        }
    }
    return if (bitmap != null) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        val uri = Uri.fromFile(file)
        // 通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                uri
            )
        )
        ToastUtils.showShort(
            getStringRes(
                R.string.hint_photo_path, context
            )
                    + file.absoluteFile
        )
        true
    } else {
        ToastUtils.showShort(
            getStringRes(
                R.string.hint_save_photo_fail, context
            )
        )
        false
    }
}

/**
 * Renders any drawable into a new ARGB_8888 bitmap, using its intrinsic size when positive and the
 * fallback otherwise. For example, a drawable reporting -1 x -1 in a 300 x 200 view becomes 300 x
 * 200. Returns null if neither size is positive.
 */
private fun drawableToBitmap(drawable: Drawable, fallbackWidth: Int, fallbackHeight: Int): Bitmap? {
    val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else fallbackWidth
    val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else fallbackHeight
    if (w <= 0 || h <= 0) return null
    val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    // The bounds are changed only to draw at full bitmap size and are then restored, leaving the
    // on-screen layout unaffected.
    val oldBounds = drawable.copyBounds()
    drawable.setBounds(0, 0, w, h)
    drawable.draw(Canvas(result))
    drawable.bounds = oldBounds
    return result
}

//ImageView自动向右滑动一定距离
fun ImageView.autoSlideRight() {
    // Moves the image 20 pixels right over 800 ms, then back in reverse, repeating until the
    // animation is cleared.
    var translateAnimation: TranslateAnimation = TranslateAnimation(
        0f, 20f, 0f, 0f
    )

    translateAnimation.duration = 800
    translateAnimation.repeatCount = Animation.INFINITE
    translateAnimation.fillAfter = true
    translateAnimation.fillBefore = false
    translateAnimation.repeatMode = Animation.REVERSE

    this.startAnimation(translateAnimation)
}
