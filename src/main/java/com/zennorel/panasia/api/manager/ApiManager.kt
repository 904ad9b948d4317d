/*
 * Holds the app's Retrofit service instances. Each instance is built from its own RetrofitClient
 * Retrofit and reused after it is first built. The URLs are copied once, when the object
 * initializes, so later changes to HostStrategy.baseUrl do not reach these services.
 * createLemajesticService is the exception to reuse: it builds a new service on every call.
 */
package com.zennorel.panasia.api.manager

import com.zennorel.panasia.api.RetrofitClient
import com.zennorel.panasia.api.service.AnswerQuestionService
import com.zennorel.panasia.api.service.DownloadService
import com.zennorel.panasia.api.service.LemajesticService
import com.zennorel.panasia.api.service.PanasiaCoroutinesService
import com.zennorel.panasia.api.service.PanasiaGangService
import com.zennorel.panasia.api.service.PanasiaService
import com.zennorel.panasia.global.Global

object ApiManager {

    /**
     * Copied once at initialization, so changing HostStrategy.baseUrl later has no effect here.
     */
    val baseUrl: String = HostStrategy.baseUrl

    /**
     * Download requests use the base URL with Global.downloadPath appended.
     */
    private val baseUrlWithSuffix: String = baseUrl.plus(Global.downloadPath)

    val webSocketUrl: String = WebSocketHostStrategy.host

    /**
     * Reading any of these getters builds the Retrofit service the first time.
     */
    val panasiaService: PanasiaService
        get() = PANASIA_SERVIE

    val answerQuestionService: AnswerQuestionService
        get() = ANSWER_QUESTION_SERVICE

    val coroutinesService: PanasiaCoroutinesService
        get() = COROUTINES_SERVICE

    fun getLemajesticService(): LemajesticService {
        return GET_LEMAJESTIC_SERVIE
    }

    /**
     * Builds a new service each time it is called and caches nothing; it passes both the stored
     * webSocketUrl and the given address.
     */
    fun createLemajesticService(webSockUrl: String): LemajesticService {
        val retrofit = RetrofitClient.createWebSocketRetrofit(webSocketUrl, webSockUrl)
        return retrofit.create(LemajesticService::class.java)
    }

    val panasiaGangService: PanasiaGangService
        get() = PANASIA_GANG_SERVICE

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still build only one
     * instance.
     */
    private val ANSWER_QUESTION_SERVICE: AnswerQuestionService by lazy {
        RetrofitClient.createRetrofit(baseUrl).create(AnswerQuestionService::class.java)
    }

    private val COROUTINES_SERVICE: PanasiaCoroutinesService by lazy {
        RetrofitClient.createRetrofit(baseUrl).create(PanasiaCoroutinesService::class.java)
    }

    private val PANASIA_GANG_SERVICE: PanasiaGangService by lazy {
        RetrofitClient.createRetrofit(baseUrl).create(PanasiaGangService::class.java)
    }

    val downloadService: DownloadService by lazy {
        RetrofitClient.createDownRetrofit(baseUrlWithSuffix).create(DownloadService::class.java)
    }

    val PANASIA_SERVIE: PanasiaService by lazy {
        RetrofitClient.createRetrofit(baseUrl).create(PanasiaService::class.java)
    }

    val GET_LEMAJESTIC_SERVIE: LemajesticService by lazy {
        // Unlike the shared Lemajestic service's siblings, this one targets webSocketUrl through
        // the auth-header client instead of baseUrl.
        RetrofitClient.createAuthHeaderRetrofit(webSocketUrl).create(LemajesticService::class.java)
    }
}
