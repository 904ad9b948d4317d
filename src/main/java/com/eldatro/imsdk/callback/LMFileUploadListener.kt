/*
 * Extends the S3 transfer listener with a callback that receives the uploaded file's URL.
 */
package com.eldatro.imsdk.callback

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener

interface LMFileUploadListener : TransferListener {
    fun onCompleted(url: String)
}
