/*
 * Records audio into a new file in one directory through the shared RecordMan instance, and
 * exposes that file's path and the live volume. A caller gets the single instance from
 * getInstance, may register an AudioStageListener, and then calls prepareAudio to create the file,
 * start recording and notify the listener. voiceLevel can be polled while recording. release stops
 * recording and keeps the file, while cancel also deletes it. isPrepared and currentFilePath carry
 * the state between these calls.
 */
package com.zennorel.chat.widget.record.manager

import android.util.Log
import com.zennorel.chat.widget.record.record.RecordMan
import com.zennorel.core.util.UIUtil
import java.io.File
import java.io.IOException
import java.util.UUID

class BCAudioManager private constructor(private val mDirString: String) {

    var currentFilePath: String? = null
        private set

    private var isPrepared = false

    init {
        RecordMan.getInstance().setContext(UIUtil.getContext())
    }

    interface AudioStageListener {
        fun wellPrepared()
    }

    var mListener: AudioStageListener? = null

    fun setOnAudioStageListener(listener: AudioStageListener) {
        this.mListener = listener
    }


    fun prepareAudio() {

        try {
            // Cleared first so that if a later step throws, voiceLevel returns its placeholder
            // instead of reading the recorder.
            isPrepared = false

            val dir = File(mDirString)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fileName = generalFileName()
            val file = File(dir, fileName)
            file.createNewFile()

            currentFilePath = file.absolutePath
            Log.d("charco","currentFilePath = $currentFilePath")
            RecordMan.getInstance().setRecordFile(file)

            RecordMan.getInstance().start()
            isPrepared = true

            // Reached only after start returns normally; exceptions other than the two caught
            // types propagate to the caller.
            mListener?.wellPrepared()

        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun generalFileName(): String {

        return UUID.randomUUID().toString()
    }

    /**
     * Gives 1 until a prepareAudio call has got past start.
     */
    val voiceLevel: Int
        get() = if (isPrepared) {
            RecordMan.getInstance().volume
        } else 1

    fun release() {
        RecordMan.getInstance().stop()
    }

    fun cancel() {
        release()
        currentFilePath?.apply {
            File(this).delete()
            currentFilePath = null
        }
    }

    companion object {

        private var mInstance: BCAudioManager? = null

        /**
         * Only the first call's dir is used; later calls return that same instance whatever
         * directory they pass.
         */
        fun getInstance(dir: String): BCAudioManager {
            if (mInstance == null) {
                synchronized(BCAudioManager::class.java) {
                    if (mInstance == null) {
                        mInstance = BCAudioManager(dir)
                    }
                }
            }
            return mInstance!!
        }
    }

}
