package com.zennorel.core.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.zhy.base.fileprovider.FileProvider7
import java.io.File

/**
 * Takes a photo with the camera app into a new file in photoDir; the caller's onActivityResult gets
 * the request code, and getPhotoFile() is the picture then.
 */
class CapturePhotoHelper private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val photoDir: File
) {
    constructor(activity: Activity, photoDir: File) : this(activity, null, photoDir)

    constructor(fragment: Fragment, photoDir: File) : this(null, fragment, photoDir)

    private var photoFile: File? = null

    /** The file of the last photo asked for, or null before any. */
    fun getPhotoFile(): File? = photoFile

    fun takePhoto(requestCode: Int) {
        val context = activity ?: fragment?.requireActivity() ?: return
        photoDir.mkdirs()
        val file = File(photoDir, "IMG_${System.currentTimeMillis()}.jpg")
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else context.startActivityForResult(intent, requestCode)
    }
}
