/*
 * Reports how a message upload ended: either the finished message, or the exception together with
 * the message it failed on.
 */
package com.eldatro.imsdk.callback

import com.eldatro.imsdk.bean.message.LMMessageBean

interface LMMessageUploadListener {
    fun onCompleted(message: LMMessageBean)
    fun onUploadError(exception: Exception, message: LMMessageBean)
}
