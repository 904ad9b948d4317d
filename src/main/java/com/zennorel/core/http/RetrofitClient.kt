/*
 * Builds two Retrofit instances over OkHttp: one for ordinary API calls, whose interceptor wraps
 * every non-GET, non-multipart body into a single post_data form field with the caller's
 * parameters plus user id, token, platform, version and device ids, and one for downloads that
 * records a PHPSESSID cookie. Session state lives in one RetrofitParam and is mirrored in
 * SharedPreferences. addToken and removeToken write both, and the API interceptor refills empty
 * values from SharedPreferences. initParam must run first, because the token accessors and the API
 * interceptor dereference the param with !!. Debug mode adds curl, Stetho and body logging to both
 * clients.
 */
package com.zennorel.core.http

import com.zennorel.core.Config
import com.zennorel.core.glide.support.DispatchingProgressListener
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SPUtils
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * 基于Retrofit的网络请求客户端
 */
object RetrofitClient {
    private const val TAG = "RetrofitClient"

    /**
     * SharedPreferences keys shared by addToken, removeToken and the API interceptor, so all three
     * read and write the same stored session.
     */
    private const val TOKEN_KEY: String = "token"
    private const val USER_ID_KEY: String = "userid"

    /**
     * Null until initParam runs. Afterwards it is the single in-memory holder of the token and
     * user id that every request built by createRetrofit reads.
     */
    private var param: RetrofitParam? = null

    /**
     * 全部的初始化收口函数
     */
    fun initParam(isDebug: Boolean, secreKey: String, version: String) {
        // Each call replaces the whole param, so a token or user id set earlier in memory is lost
        // until addToken runs again or the interceptor reloads it from SharedPreferences.
        param = RetrofitParam(isDebug, secreKey, version)
    }

    /**
     * 添加token
     * @param addToSP 是否添加到SharedPreferences里面，globaltoken生效，临时token不需要设置
     */
    fun addToken(token: String?, userId: String? = "", addToSP: Boolean = true) {
        // A null or empty token is logged as it is, and any other value is masked as "***".
        LogUtils.file("OkHttp2Curl", "$TAG -> addToken(),token=${if (token.isNullOrEmpty()) token else "***"},userId=$userId")
        // An empty or null token leaves the stored token untouched. Clearing it is done only by
        // removeToken.
        if (!token.isNullOrEmpty()) {     //登录token
            if (addToSP) {
                SPUtils.getInstance().put(TOKEN_KEY, token)
            }
            // If initParam has not run, param is null, so only SharedPreferences is updated here.
            param?.token = token
        }
        // Like the token, an empty or null userId keeps the previous value.
        if (!userId.isNullOrEmpty()) {    //用户id
            if (addToSP) {
                SPUtils.getInstance().put(USER_ID_KEY, userId)
            }
            param?.userId = userId
        }
    }

    /**
     * 退出登录，移除token和userId
     */
    fun removeToken() {
        LogUtils.file("OkHttp2Curl", "$TAG -> removeToken(),token=${if (param?.token.isNullOrEmpty()) param?.token else "***"},userId=${param?.userId}")
        // Both the memory and the stored copies are cleared, so the interceptor cannot reload the
        // old values from SharedPreferences on the next request.
        param?.token = ""
        param?.userId = ""
        SPUtils.getInstance().remove(TOKEN_KEY)
        SPUtils.getInstance().remove(USER_ID_KEY)
    }

    /**
     * token是否为空
     */
    val isTokenEmpty: Boolean
        get() {
            // Reads only the in-memory token, so it can report empty while SharedPreferences still
            // holds one that the interceptor has not loaded yet. It throws if initParam has not
            // run.
            return param!!.token.isEmpty()
        }

    /**
     * 获取token
     */
    val token: String
        get() = param!!.token

    /**
     * 是否处于debug模式
     */
    val isDebug: Boolean
        get() = param?.isDebug == true

    /**
     * 创建普通Retrofit 应用于绝大多数接口请求
     */
    fun createRetrofit(server: String): Retrofit {
        val httpBuilder = OkHttpClient.Builder()
        val cacheFile = File(Config.httpCacheDir)
        // The second argument is OkHttp's maximum cache size in bytes.
        val cache = Cache(cacheFile, 52428800L)
        //缓存拦截器，当前未添加到client
        val cacheInterceptor = Interceptor { chain ->
            var request = chain.request()
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
            }
            val originalResponse = chain.proceed(request)
            val responseBuilder = originalResponse.newBuilder()
            if (NetworkUtils.isConnected()) {
                responseBuilder.header("Cache-Control", "public, max-age=" + 0)
            } else {
                responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
            }
            responseBuilder.build()
        }

        //细粒度控制连接超时
        httpBuilder.connectTimeout(15L, TimeUnit.SECONDS)
        //细粒度控制写入超时
        httpBuilder.writeTimeout(20L, TimeUnit.SECONDS)
        //细粒度控制读取超时
        httpBuilder.readTimeout(20L, TimeUnit.SECONDS)
        //错误重连
        httpBuilder.retryOnConnectionFailure(false)
        httpBuilder.build()

        /** 统一添加公共参数  */
        httpBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            val originalBody = JSONObject()
            val retRequest: Request
            // GET requests pass through unchanged, so no uid, token or device fields are added to
            // them.
            if ("GET" == request.method()) {      //GET

                //GET请求不修改body
                return@Interceptor chain.proceed(builder.build())
            }
            // A null body, for example a bodyless DELETE, also goes to the else branch and is
            // turned into a POST.
            when (request.body()) {
                is MultipartBody -> {   //上传文件，不修改body
                    return@Interceptor chain.proceed(builder.build())
                }
                else -> {   //其他请求，参数统一放入post_data
                    val newBodyBuilder = FormBody.Builder()
                    var i = 0

                    // An empty in-memory token is filled from SharedPreferences, which restores a
                    // stored login after a restart on the first non-GET request.
                    if (param!!.token.isNotEmpty()) {
                        //已有token，无需从SP读取
                    } else {
                        val spToken: String = SPUtils.getInstance().getString(TOKEN_KEY)
                        if (spToken.isNotEmpty()) {
                            param!!.token = spToken
                        }
                    }
                    if (param!!.userId.isNotEmpty()) {
                        //已有userId，无需从SP读取
                    } else {
                        val spUId: String = SPUtils.getInstance().getString(USER_ID_KEY)
                        if (spUId.isNotEmpty()) {
                            param!!.userId = spUId
                        }
                    }

                    //FormBody需取出原始参数
                    when (request.body()) {
                        is FormBody -> {
                            val oldFormBody = request.body() as FormBody

                            //得到原始的参数
                            while (i < oldFormBody.size()) {
                                // For example, a form with name=a becomes {"name":"a"} here, and
                                // then uid, token, os and the other fields are added to it.
                                originalBody.put(oldFormBody.name(i), oldFormBody.value(i))
                                i++
                            }
                            //加入额外参数
                            if (!originalBody.has("uid") || originalBody.optString("uid").isEmpty())
                                originalBody.put("uid", param!!.userId)
                            if (!originalBody.has("token") || originalBody.optString("token").isEmpty())
                                originalBody.put("token", param!!.token)
                            //移除原始body
                            builder.get()
                        }
                        else -> {
                            // The content of a body that is neither a form nor multipart is not
                            // copied, and only uid and token start the JSON.
                            originalBody.put("uid", param!!.userId)
                            originalBody.put("token", param!!.token)
                        }
                    }

                    //平台
                    originalBody.put("os", "Android")
                    //应用id
                    originalBody.put("x-app-id", "3")
                    //包名
                    originalBody.put("boundId", "com.zennorel.lecsPackage")
                    //版本
                    originalBody.put("version", param!!.version)
                    //设备id
                    if (PhoneUtils.getIMEI().isNotEmpty())
                        originalBody.put("imei", PhoneUtils.getIMEI())
                    if (DeviceUtils.getAndroidID().isNotEmpty())
                        originalBody.put("deviceid", DeviceUtils.getAndroidID())

                    // The server receives exactly one form field, whose value is the whole JSON
                    // object as a string, for example post_data={"name":"a","uid":"7",...}.
                    newBodyBuilder.add("post_data", originalBody.toString())
                    builder.post(newBodyBuilder.build())
                    retRequest = builder.build()
                }
            }
            chain.proceed(retRequest)
        })

        // Application interceptors run in the order they are added. The curl and logging
        // interceptors come after the parameter interceptor, so they show the rewritten post_data
        // request.
        if (isDebug) {
            //okhttps2curl
            httpBuilder.addInterceptor(CurlInterceptor(object : Loggable {
                override fun log(message: String) {
                    // Curl output goes to the same log file tag that addToken and removeToken use.
                    LogUtils.file("OkHttp2Curl", escapeReserved(message))
                }
            }))
            //stetho工具
            httpBuilder.addNetworkInterceptor(StethoInterceptor())
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            //Log打印
            httpBuilder.addInterceptor(logging)
        }

        // The base URL must satisfy Retrofit's rules, including a trailing slash, or build throws.
        return Retrofit.Builder()
                .baseUrl(server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(createGsonConverter())
                .client(httpBuilder.build())
                .build()
    }

    /**
     * 创建下载文件Retrofit
     */
    fun createDownRetrofit(server: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
        //细粒度控制连接超时
        okHttpClient.connectTimeout(15L, TimeUnit.SECONDS)
        //细粒度控制写入超时
        okHttpClient.writeTimeout(20L, TimeUnit.SECONDS)
        //细粒度控制读取超时
        okHttpClient.readTimeout(20L, TimeUnit.SECONDS)
        //错误重连
        okHttpClient.retryOnConnectionFailure(true)
        okHttpClient.build()

        // Scans every Set-Cookie header and stores the first segment that starts with PHPSESSID,
        // then returns at once. For example, "PHPSESSID=abc; path=/" stores "PHPSESSID=abc".
        okHttpClient.addInterceptor(Interceptor { chain ->
            // 请求网络
            val response = chain.proceed(chain.request())
            //从响应头Set-Cookie中保存PHPSESSID
            if (response != null && !response.headers("Set-Cookie")
                            .isEmpty()) {
                val cookie = response.headers("Set-Cookie")
                for (k in cookie) {
                    if (k.contains(";")) {
                        // Segments after the first keep the space that follows ";", so with the
                        // usual formatting only a leading segment can match.
                        for (item in k.split(";")) {
                            if (item.startsWith("PHPSESSID")) {
                                SPUtils.getInstance("lemapay_sp").put("sp_key_file_session_id", item)
                                return@Interceptor response
                            }
                        }
                    } else if (k.startsWith("PHPSESSID")) {
                        SPUtils.getInstance("lemapay_sp").put("sp_key_file_session_id", k)
                        return@Interceptor response
                    }
                }
            }
            response
        })

        //添加进度拦截器
        okHttpClient.addNetworkInterceptor(DispatchingProgressListener().interceptor)

        if (isDebug) {
            //okhttps2curl
            okHttpClient.addInterceptor(CurlInterceptor(object : Loggable {
                override fun log(message: String) {
                    LogUtils.file("OkHttp2Curl", escapeReserved(message))
                }
            }))
            //stetho工具
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            okHttpClient.addInterceptor(logging)
        }

        return Retrofit.Builder()
                .baseUrl(server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(createGsonConverter())
                .client(okHttpClient.build())
                .build()
    }

    /**
     * 转义curl日志中的?和&
     */
    private fun escapeReserved(content: String): String {
        // For example, "a?b&c" becomes "a\?b\&c", so the logged curl command can be pasted into a
        // shell.
        return content.replace("?", "\\?").replace("&", "\\&")
    }

    private fun createGsonConverter(): CustomGsonConverterFactory {
        // 跳过反射的Field和Method类型
        val strategy = object : ExclusionStrategy {
            // No field is skipped by name or attributes. Only fields whose type is rejected by
            // shouldSkipClass are left out.
            override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
                return false
            }

            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == Field::class.java || clazz == Method::class.java
            }
        }
        // The same strategy applies in both directions, so Field and Method values are neither
        // written nor read.
        val gson = GsonBuilder().addSerializationExclusionStrategy(strategy).addDeserializationExclusionStrategy(strategy).create()
        return CustomGsonConverterFactory.create(gson)
    }
}
