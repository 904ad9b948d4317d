/*
 * Builds multipart parts from local files and sends them through the upload API as RxJava streams.
 * A path becomes a File, and missing files are dropped. For the default upload type, images with a
 * non-zero orientation are rotated and re-encoded as JPEG before uploadPhoto is called. For a
 * list, the per-path observables are zipped and the returned filenames joined with commas. Further
 * helpers turn content or file URIs into filesystem paths.
 */
package com.zennorel.panasia.ext

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import cc.shinichi.library.tool.utility.image.ImageUtil
import com.zennorel.core.util.UIUtil
import com.zennorel.panasia.api.manager.ApiManager
import com.zennorel.panasia.base.mvp.ResultBean
import com.zennorel.panasia.global.Global
import com.zennorel.panasia.ui.circle.model.UploadModel
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.zhihu.matisse.internal.utils.PathUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 将file转为[RequestBody]形式
 */
inline fun File.getRequestBody(uploadName: String): MultipartBody.Part {
    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), this)
    // The filename is URL-encoded as UTF-8, unlike the plain name used by the rotated variant.
    return MultipartBody.Part.createFormData(uploadName, URLEncoder.encode(this.name, "utf-8"), requestFile)
}

/**
 * 旋转图片后转为JPEG上传数据
 */
fun File.getRotateImageRequestBody(orientation: Int, uploadName: String): MultipartBody.Part {
    val rotatedBitmap = ImageUtil.rotateBitmapByDegree(ImageUtils.getBitmap(this.absoluteFile), orientation)
    // Compression at quality 100 makes the uploaded bytes JPEG whatever the source format was.
    val bytes = ImageUtils.bitmap2Bytes(rotatedBitmap, Bitmap.CompressFormat.JPEG, 100)
    return MultipartBody.Part
        .createFormData(uploadName, this.name, RequestBody.create(MediaType.parse("multipart/form-data"), bytes))
}

/**
 * 将本地文件的路径转为上传数据
 */
fun String.toUploadObservable(uploadName: String, uploadType: String = Global.defaultUploadType): Observable<ResultBean<UploadModel>> {
    return Observable.just(this)
        .map {
            File(it)
        }
        .filter {
            // A path with no existing file emits nothing, so no request is made for it.
            it.exists()
        }
        .map {
            if (!(it.path.endsWith("gif") || it.path.endsWith("mp4"))) {
            }
            it
        }
        .flatMap {
            LogUtils.d("devuser", "上传图片路径" + it.absoluteFile)
            val orientation = ImageUtil.getBitmapDegree(it.absolutePath)
            // Rotation applies only when uploadType is the default and the stored orientation is
            // non-zero; otherwise the file is sent unchanged.
            val multipartPart = if (uploadType == Global.defaultUploadType && orientation != 0) {
                it.getRotateImageRequestBody(orientation, uploadName)
            } else {
                it.getRequestBody(uploadName)
            }
            ApiManager.panasiaService.uploadPhoto(System.currentTimeMillis().toString(), uploadType, multipartPart)

        }
}

/**
 * 将图片路径转为上传数据
 */
fun String.upload(uploadType: String = Global.defaultUploadType): Observable<ResultBean<UploadModel>> {
    return Observable.just(this).flatMap { it.toUploadObservable("file", uploadType) }
}

/**
 * 将所有的图片路径转为上传数据
 */
fun List<String>.upload(uploadType: String = Global.defaultUploadType): Observable<String> {
    return Observable.just(this).map {
        val list = arrayListOf<Observable<ResultBean<UploadModel>>>()
        for (s in it) {
            list.add(s.toUploadObservable("file", uploadType))
        }
        return@map list
    }.flatMap {
        // Zip emits the joined string only after every upload has produced a result, keeping list
        // order.
        return@flatMap Observable.zip(
            it,
            Function<Array<Any>, String> { uploadPicResults ->
                val buffer = StringBuffer()
                for (any in uploadPicResults) {
                    if (any is ResultBean<*>) {
                        buffer.append((any.data as UploadModel).filename)
                        buffer.append(",")
                    }
                }
                buffer.removeLastChar(",")

            }
        )
    }

}

/**
 * 移除Sting结尾字符
 */
fun StringBuffer.removeLastChar(char: String): String {
    // Only one trailing character is dropped, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
    return if (toString().endsWith(char.toLowerCase()))
        substring(0, this.length - 1)
    else
        toString()
}

/**
 *URI 转file path
 */
fun List<Uri>.uriToPath(mContext: Context): List<String> {
    return map {
        // The !! throws when PathUtils cannot resolve a URI.
        PathUtils.getPath(mContext, it)!!
    }
}
fun List<String>.contentToPath(mContext: Context = UIUtil.getContext()):List<String>{
    return map {
        it.contentToPath(mContext)!!
    }
}
fun String.contentToPath(mContext: Context = UIUtil.getContext()):String?{
  return  if (startsWith("content://")){
        PathUtils.getPath(mContext, Uri.parse(this))
    }else{
        if (startsWith("file://")){
            val  filePath = Uri.parse(this).path
          filePath
        }else{
            this
        }
    }
}




fun Uri.getFilePath(context: Context) = if (scheme.isNullOrBlank() || scheme == "file") path else when (scheme) {
    "content" -> {
        // The cursor is closed by use; an empty cursor, a missing DATA column or a null query
        // result gives null, as does any scheme other than content or file.
        context.contentResolver.query(this, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (columnIndex > -1) {
                    it.getString(columnIndex)
                } else null
            } else null
        }
    }
    else -> null
}
