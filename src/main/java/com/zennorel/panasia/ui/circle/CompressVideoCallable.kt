/*
 * Compresses the video at the given path with H.264 when called, and returns the output path
 * reported by the compressor. Because it is a Callable, it can be run on an executor instead of
 * the caller's thread.
 */
package com.zennorel.panasia.ui.circle

import com.mabeijianxi.smallvideorecord2.LocalMediaCompress
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode
import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig
import java.util.concurrent.Callable

class CompressVideoCallable constructor(private val path: String) : Callable<String> {

    override fun call(): String?{
        return compressVideo()
    }


    private fun compressVideo(): String? {
        // Uses automatic variable bitrate, 15 frames per second and a scale factor of 1.0.
        val config = LocalMediaConfig.Buidler()
                .setVideoPath(path)
                .doH264Compress(AutoVBRMode())
                .setFramerate(15)
                .setScale(1.0f)
                .build()

        val compress = LocalMediaCompress(config)
        // startCompress returns only when the compression is finished, so call() waits until then.
        val onlyCompressOverBean = compress.startCompress()

        return onlyCompressOverBean.videoPath
    }

}
