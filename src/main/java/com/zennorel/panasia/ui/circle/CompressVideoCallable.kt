package com.zennorel.panasia.ui.circle

import com.mabeijianxi.smallvideorecord2.LocalMediaCompress
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig
import java.util.concurrent.Callable

/**
 * Compresses the video at path when called, for example on an executor, and returns the output
 * path, which may be null even though the type is Callable<String>.
 */
class CompressVideoCallable constructor(private val path: String) : Callable<String> {

    override fun call(): String?{
        return compressVideo()
    }


    private fun compressVideo(): String? {
        val config = LocalMediaConfig.Buidler()
                .a(path)
                .a(AutoVBRMode())
                .b(15)
                .a(1.0f)
                .a()

        val compress = LocalMediaCompress(config)
        // Runs the compression synchronously on the calling thread, so it must not be called on
        // the main thread.
        val onlyCompressOverBean = compress.d()

        return onlyCompressOverBean.b()
    }

}
