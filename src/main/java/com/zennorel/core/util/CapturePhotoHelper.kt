package com.zennorel.core.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.zhy.base.fileprovider.FileProvider7
import java.io.File

/**
 * Takes a picture with the camera app into a new file in photoDir; the result arrives in the
 * host's onActivityResult with the given request code, and getPhotoFile() names the file.
 */
class CapturePhotoHelper private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val photoDir: File
) {
    private var photoFile: File? = null

    constructor(activity: Activity, photoDir: File) : this(activity, null, photoDir)

    constructor(fragment: Fragment, photoDir: File) : this(null, fragment, photoDir)

    fun getPhotoFile(): File? = photoFile

    fun capture(requestCode: Int) {
        // The constructors always set exactly one of activity and fragment; the fragment must be
        // attached.
        val context = activity ?: fragment!!.requireContext()
        if (!photoDir.exists()) photoDir.mkdirs()
        val file = File(photoDir, "IMG_${System.currentTimeMillis()}.jpg")
        // Set before the camera starts so the result handler can find the file; each capture
        // replaces it.
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(context, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (activity != null) activity.startActivityForResult(intent, requestCode)
        else fragment!!.startActivityForResult(intent, requestCode)
    }

    fun takePhoto(requestCode: Int) = capture(requestCode)
}
