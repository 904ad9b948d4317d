/*
 * Rejects GIF picks in the Matisse picker whose pixel bounds are too small or whose byte size is
 * too large, returning a dialog cause that states the limits; other items pass untouched.
 */
package com.zennorel.core.glide.engine

import android.content.Context
import android.graphics.Point

import com.zennorel.core.R
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils

class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {

    override fun constraintTypes(): Set<MimeType> {
        // Only GIF is listed, so the base class's needFiltering lets every other type through
        // unchecked.
        return object : HashSet<MimeType>() {
            init {
                add(MimeType.GIF)
            }
        }
    }

    override fun filter(context: Context, item: Item): IncapableCause? {
        if (!needFiltering(context, item)) {
            return null
        }
        val point: Point = PhotoMetadataUtils.getBitmapBound(context.contentResolver, item.contentUri)
        // Breaking any one limit is enough: with minWidth 160, a 120-pixel-wide GIF fails even
        // when its height and size fit.
        return if (point.x < minWidth || point.y < minHeight || item.size > maxSize) {
            IncapableCause(IncapableCause.DIALOG, context.getString(R.string.error_gif,
                minWidth,
                PhotoMetadataUtils.getSizeInMB(maxSize.toLong()).toString()))
        } else {
            null
        }
    }
}
