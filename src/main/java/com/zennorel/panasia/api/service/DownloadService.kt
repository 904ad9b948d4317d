/*
 * Fetches files as raw ResponseBody Calls, from a full URL given at call time or a fixed path.
 */
package com.zennorel.panasia.api.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadService {
    @GET()
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    @GET("/resource/example.zip")
    fun downloadFileWithFixedUrl(): Call<ResponseBody>
}
