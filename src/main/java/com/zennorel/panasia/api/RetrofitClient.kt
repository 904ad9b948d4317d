/*
 * Builds the Retrofit instances the app uses to reach its servers, plus one WebSocket connection,
 * on OkHttp clients; the first three factories start from newHttpClientBuilder and so share its
 * certificate pins and timeouts. initParams must run before anything else: the factories and
 * getters dereference retrofitParam with !!, and the interceptors read its version, userId and
 * token on every request, so addToken, removeToken and clearUserId change what clients already
 * built will send. createRetrofit appends device, locale and session query parameters to each
 * request. createAuthHeaderRetrofit and createWebSocketRetrofit send Basic credentials picked by
 * the saved WebSocket host index, plus device headers. createDownRetrofit uses its own client that
 * stores a PHPSESSID cookie, and in debug mode every factory adds curl, Stetho and body-level
 * logging.
 */
package com.zennorel.panasia.api

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import androidx.core.content.ContextCompat

import cc.shinichi.library.tool.utility.text.MD5Util

import com.awe.logging.HttpLoggingInterceptor
import com.zennorel.core.Config
import com.zennorel.core.glide.support.DispatchingProgressListener
import com.zennorel.core.http.CustomGsonConverterFactory
import com.zennorel.core.http.RetrofitParam
import com.zennorel.core.util.AppLanguageUtils
import com.zennorel.panasia.PanasiaApplication
import com.zennorel.panasia.api.manager.WebSocketHostStrategy
import com.zennorel.panasia.utils.ChannelUtil
import com.zennorel.panasia.utils.NetUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable

import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.UnknownHostException
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitClient {
    private val TAG = "RetrofitClient"
    /**
     * Preference key under which addToken persists the token in the default SPUtils store;
     * removeToken deletes it.
     */
    private val TOKEN_KEY = "token"
    /**
     * Preference key for the persisted user id; addToken writes it and clearUserId overwrites it
     * with an empty string.
     */
    private val USER_ID_KEY = "userid"
    /**
     * Returns a new builder on every call, so interceptors added by one factory never leak into
     * another factory's client; callers add their own interceptors before building.
     */
    private fun newHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        val cacheDir = File(Config.httpCacheDir)
        val cache = Cache(cacheDir, (50 * 1024 * 1024).toLong())
        val cacheInterceptor = Interceptor { chain ->
            var request = chain.request()
            request = if (!NetworkUtils.isConnected()) {
                request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
            } else {
                request
            }

            val response = chain.proceed(request).newBuilder()
            if (NetworkUtils.isConnected()) {
                val maxAge = 0
                response.header(
                    "Cache-Control",
                    "public, max-age=$maxAge"
                )
            } else {
                val maxStale = 60 * 60 * 24 * 28
                response.header(
                    "Cache-Control",
                    "public, only-if-cached, max-stale=$maxStale"
                )
            }
            response.build()
        }


        // OkHttp checks these pins only for the listed hostnames: a connection to such a host
        // succeeds only if at least one certificate in its chain matches one of that host's pins,
        // while hosts not listed are not pinned at all.
        val certificatePinner = CertificatePinner.Builder()
                //https证书Pinning验证
                .add(
                        "test.backend.example",
                        "sha256/0+vYEv4FBcxpp5oWYHj8ngSX1VBuEnOYOHuXUg27DeU="
                )
                .add(
                        "test.backend.example",
                        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="
                )
                .add(
                        "backend.example",
                        "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="
                )
                .add(
                        "backend.example",
                        "sha256/EiaX7ldDzCI32biwMJRR8KxgZTgFrzHbiiC2Aqj/jVo="
                )
                .add(
                        "backend.example",
                        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="
                )
                .add(
                        "backend.example",
                        "sha256/0+vYEv4FBcxpp5oWYHj8ngSX1VBuEnOYOHuXUg27DeU="
                )
                .add(
                        "news.feeds.example",
                        "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="
                )
                .add(
                        "news.feeds.example",
                        "sha256/EiaX7ldDzCI32biwMJRR8KxgZTgFrzHbiiC2Aqj/jVo="
                )
                .add(
                        "news.feeds.example",
                        "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M="
                )
                .add(
                        "news.feeds.example",
                        "sha256/0+vYEv4FBcxpp5oWYHj8ngSX1VBuEnOYOHuXUg27DeU="
                )
                .build()
        builder.certificatePinner(certificatePinner)
        // Connection failures are not retried here, so one failed connect surfaces to the caller
        // right away; createDownRetrofit sets the opposite.
        builder.connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
            .retryOnConnectionFailure(false)//设置连接失败不重试
            .build()
        return builder
    }

    /**
     * Stays null until initParams runs; isDebug is the only reader that tolerates null, and every
     * other getter or factory that uses !! throws NullPointerException before initialization.
     */
    private var retrofitParam: RetrofitParam? = null
    fun initParams(debug: Boolean, secreKey: String, version: String) {
        retrofitParam = RetrofitParam(debug, secreKey, version)
    }

    /**
     * Only non-empty values replace what is held, so passing null or "" for either argument keeps
     * the previous token or user id. With isSave false the value stays in memory only and is lost
     * on restart. If initParams has not run, the in-memory update is skipped but the value is
     * still persisted when isSave is true.
     */
    fun addToken(token: String?, userId: String? = "", isSave: Boolean = true) {
        LogUtils.file("OkHttp2Curl", TAG + " -> addToken(),userId=" + userId)
        if (!token.isNullOrEmpty()) {
            if (isSave) SPUtils.getInstance().put(TOKEN_KEY, token)
            retrofitParam?.token = token
        }
        if (!userId.isNullOrEmpty()) {
            if (isSave) SPUtils.getInstance().put(USER_ID_KEY, userId)
            retrofitParam?.userId = userId
        }
    }

    fun setToken(token: String?){
        if (!token.isNullOrEmpty()) {
            retrofitParam?.userId = token
        }
    }

    fun getUserId(): String {
        return retrofitParam?.userId!!
    }

    fun getVersion(): String {
        return retrofitParam?.version!!
    }

    /**
     * Clears only the token; the user id in memory and in preferences stays, so later requests
     * still carry userid but no _token parameter.
     */
    fun removeToken() {
        LogUtils.file(
            "OkHttp2Curl",
            TAG + " -> removeToken(),userId=" + retrofitParam?.userId
        )
        retrofitParam?.token = ""
        SPUtils.getInstance().remove(TOKEN_KEY)
    }

    /**
     * Writes empty strings with commit(), which blocks until the preferences file "spUtils" is
     * written, then clears the in-memory user id; the stored token is left untouched.
     */
    fun clearUserId() {
        val mPrefer: SharedPreferences =
            Utils.getApp().getSharedPreferences("spUtils", 0)
        mPrefer.edit().putString("sp_device_user_id", "").commit()
        retrofitParam?.userId = ""
        val mEditor: SharedPreferences =
            Utils.getApp().getSharedPreferences("spUtils", 0)
        mEditor.edit().putString(USER_ID_KEY, "").commit()
    }

    /**
     * Throws NullPointerException rather than answering when initParams has not run; an
     * initialized but cleared token (after removeToken) returns true.
     */
    fun isTokenEmpty(): Boolean {
        val token = retrofitParam?.token ?: throw NullPointerException()
        return token.isEmpty()
    }

    fun getToken(): String {
        return retrofitParam?.token!!
    }

    /**
     * Read inside the createRetrofit interceptor at request time, so setReadMode changes the
     * read_mode parameter of clients that already exist; it starts at 0.
     */
    private var readMode : Int = 0
    fun isDebug(): Boolean {
        // Returns false before initParams, where getUserId, getVersion and getToken would throw
        // instead.
        return retrofitParam != null && retrofitParam?.isDebug!!
    }

    /**
     * 构建网络访问Service
     */
    fun createRetrofit(server: String): Retrofit {
        // Each call builds a separate OkHttpClient; the device values gathered below are captured
        // once here, while token, userId, version and readMode are read again on every request.
        val httpClientBuilder = newHttpClientBuilder()
        //拦截器
        var deviceId = ""
        var mac = ""
        var utma = ""
        // Without READ_PHONE_STATE, deviceId, mac and utma stay empty; imei and mac are then still
        // sent, with empty values, and utma is omitted.
        if (ContextCompat.checkSelfPermission(PanasiaApplication.instance,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Falls back to ANDROID_ID only when the Firebase instance id is empty.
            deviceId = FirebaseInstanceId.getInstance().id
                LogUtils.d("app_deviceId","deviceId:"+deviceId)
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = Settings.System.getString(
                        PanasiaApplication.instance.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    )
                }

                // A missing WifiManager or connection info leaves mac as "", which in turn blocks
                // the utma derivation below.
                val wifiMgr =
                    PanasiaApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                val wifiInfo: WifiInfo? = wifiMgr?.getConnectionInfo()
                // 获取net_mac
                 mac = wifiInfo?.getMacAddress() ?:""

                 // A stored pan_utma wins; otherwise utma is the MD5 of brand + mac + deviceId,
                 // but only when both mac and deviceId are non-blank. The derived value is not
                 // written back, so it is recomputed on each createRetrofit call while the stored
                 // one is empty.
                 utma = SPUtils.getInstance().getString("pan_utma")
                if (TextUtils.isEmpty(utma) && mac.isNotBlank() && deviceId.isNotBlank()) {
                    utma = MD5Util.md5Encode(Build.BRAND + mac + deviceId)
                }
        }

        // Added before the debug interceptors, so OkHttp runs it first among application
        // interceptors and the curl and body logs show the URL with all the parameters appended
        // here.
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val jsonObject = JSONObject()
            try {
                val originalHttpUrl = request.url()
                // The standard-time short name (daylight set to false) of the device's default
                // zone at request time, so a zone change applies to the next request.
                val tz = TimeZone.getDefault()
                val time_zone = tz.getDisplayName(false, TimeZone.SHORT)
                val urlBuilder = originalHttpUrl.newBuilder()
                // addQueryParameter returns the same builder, so httpUrl and urlBuilder are one
                // object; the net, utma and _token parameters added later through urlBuilder end
                // up in the same URL.
                val httpUrl = urlBuilder
                    .addQueryParameter("time_zone", time_zone)
                    .addQueryParameter("display", "app")
                    .addQueryParameter("app_type", "android")
                    .addQueryParameter("bundle_id", PanasiaApplication.instance.getPackageName())
                    .addQueryParameter("version", retrofitParam!!.version)
                    .addQueryParameter("userid", retrofitParam!!.userId)
                    .addQueryParameter("lang", AppLanguageUtils.getAppLanguage())
                    .addQueryParameter("read_mode", readMode.toString())
                    .addQueryParameter(
                        "screen_width",
                        PanasiaApplication.instance.resources.displayMetrics.widthPixels.toString()
                    )
                    .addQueryParameter("imei", deviceId)
                    .addQueryParameter("mac", mac)
                    .addQueryParameter("model", Build.BRAND)
                    .addQueryParameter("os_version", Build.VERSION.RELEASE)
                    .addQueryParameter("os","android")
                    .addQueryParameter("simulator", "0")
                    .addQueryParameter("fromid",ChannelUtil.getChannelId(PanasiaApplication.instance.baseContext))
                    .addQueryParameter("app_country",SPUtils.getInstance().getString("sp_device_country_code"))
                // 本地网络类型转换为接口所用的net编码
                var netType  ="5"
                // Maps the local network type code to the server's net code: 1 becomes "3", 2
                // becomes "1", 3 becomes "2", 4 stays "4", and any other value keeps the default
                // "5". For example, a getNetworkType result of 3 sends net=2.
                when(NetUtils.getNetworkType(PanasiaApplication.instance)){
                    1 -> {
                        netType = "3"
                    }
                    2 -> {
                        netType = "1"
                    }
                    3 -> {
                        netType = "2"
                    }
                    4 -> {
                        netType = "4"
                    }
                }
                urlBuilder.addQueryParameter("net", netType)
                // Parameters are appended, not replaced, so a request whose URL already carries
                // one of these names sends it twice.
                if (utma.isNotBlank()) {
                    urlBuilder.addQueryParameter("utma", utma)
                }
                // Read at request time, so after removeToken the _token parameter disappears from
                // later requests of this client.
                if (retrofitParam!!.token.isNotEmpty()) {
                    urlBuilder.addQueryParameter("_token", retrofitParam!!.token)
                }

                // Rebuilds the request with its original method and body and only the URL swapped;
                // headers are carried over by newBuilder.
                return@Interceptor chain.proceed(request.newBuilder()
                    .method(request.method(),request.body())
                    .url(urlBuilder.build())
                    .build())
            } catch (errro: UnknownHostException) {
                // If proceeding throws UnknownHostException, the request is sent once more with
                // none of the added parameters; a second failure, or any other exception,
                // propagates to the caller.
                return@Interceptor chain.proceed(chain.request().newBuilder().build())
            }
        })
        // As a network interceptor this runs once per network attempt and sets Connection: close,
        // so the server is asked to close the connection after each response instead of keeping it
        // alive.
        httpClientBuilder.addNetworkInterceptor { chain ->

            val originalRequestBuilder = chain.request().newBuilder()
            val requestBuilder = originalRequestBuilder.header("Connection", "close")
            chain.proceed(requestBuilder.build())
        }
        // Evaluated while building, so the debug setting in force at this call is fixed into the
        // client for its lifetime.
        if (retrofitParam!!.isDebug) {
            httpClientBuilder.addInterceptor(
                    CurlInterceptor(Loggable { message: String ->
                        var message = message
                        // Backslash-escapes ? and & in the logged curl line so it can be pasted
                        // into a shell; for example a?b=1&c=2 becomes a\?b=1\&c=2.
                        message = escapeQuery(message)
                        LogUtils.file("OkHttp2Curl", message)
                    })
            )
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.indexTag("?ct=upload&ac=cloud")
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClientBuilder.addInterceptor(logInterceptor)
        }
        // Every factory uses the same converter from createGsonConverter and the RxJava2 call
        // adapter, so service methods can return RxJava2 types.
        val client = httpClientBuilder.build()
        return Retrofit.Builder()
            .baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createGsonConverter())
            .client(client)
            .build()
    }

    /**
     * 构建请求头带认证信息的Retrofit
     *
     * @param server 服务器地址
     * @return Retrofit
     */
    fun createAuthHeaderRetrofit(server: String): Retrofit {
        // Starts from the shared builder, so it gets the same pins and timeouts and no retries,
        // but none of createRetrofit's query parameters.
        val httpClientBuilder = newHttpClientBuilder()
        var deviceId :String = ""
        // 头部添加Authorization、x-package-name、x-os、x-device-id、x-version
        var HOST_RC =  "RC_APP_KEY:RC_APP_SECRET".toByteArray()
        var HOST_RELEASE = "RELEASE_APP_KEY:RELEASE_APP_SECRET".toByteArray()
        var base64Credentials =""
        // Config.stateIdle selects the HOST_RC pair and Config.statePaused the HOST_RELEASE pair;
        // any other index leaves base64Credentials empty, so the header sent is just "Basic ".
        val hostIndex = WebSocketHostStrategy.getSavedHostIndex()
        if (hostIndex == Config.stateIdle) {
            val credentials  = HOST_RC
            // NO_WRAP keeps Android's Base64 from inserting line breaks, which would make the
            // header value invalid.
            base64Credentials = String(Base64.encode(credentials,Base64.NO_WRAP))
            LogUtils.d("WebSocket_app", "HOST_RC")
        } else if (hostIndex == Config.statePaused){
            val credentials  = HOST_RELEASE
            base64Credentials = String(Base64.encode(credentials,Base64.NO_WRAP))
            LogUtils.d("WebSocket_app", "HOST_RELEASE")
        }
        // Same device id lookup as createRetrofit; without the permission x-device-id is sent as
        // an empty string.
        if (ContextCompat.checkSelfPermission(PanasiaApplication.instance,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = FirebaseInstanceId.getInstance().id
            LogUtils.d("app_initAuthHeaderRetrofit_deviceId","deviceId:"+deviceId)
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.System.getString(
                    PanasiaApplication.instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            }
        }

        // 拦截器
        val finalBase64Credentials = base64Credentials
        // The credentials and device id are fixed when this method runs; a later host index change
        // needs a new call to this factory to take effect.
        val finalDeviceId = deviceId
        // header() replaces any existing header of the same name, so these five values override
        // whatever the service method set. getVersion runs per request and throws if initParams
        // has not run.
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            try {
                val originalHttpUrl = request.url()
                val urlBuilder = originalHttpUrl.newBuilder()

                // 重新构建Request，newBuilder()复制了原来Request中的Header和Url
                return@Interceptor chain.proceed(
                    request.newBuilder()
                        .method(request.method(),request.body())
                        .header("Authorization", "Basic $finalBase64Credentials")
                        .header("x-package-name", PanasiaApplication.instance.getPackageName())
                        .header("x-os", "android")
                        .header("x-device-id", finalDeviceId)
                        .header("x-version", getVersion())
                        .url(urlBuilder.build())
                        .build()
                )
            } catch (error: UnknownHostException) {
                // On UnknownHostException the request is retried once without the Authorization
                // and x- headers.
                return@Interceptor chain.proceed(chain.request().newBuilder().build())
            }
        })
        httpClientBuilder.addNetworkInterceptor { chain ->

            val originalRequestBuilder = chain.request().newBuilder()
            val requestBuilder = originalRequestBuilder.header("Connection", "close")
            chain.proceed(requestBuilder.build())
        }
        if (retrofitParam!!.isDebug) {
            httpClientBuilder.addInterceptor(
                    CurlInterceptor(Loggable { message: String ->
                        var message = message
                        message = escapeQuery(message)
                        LogUtils.file("OkHttp2Curl", message)
                    })
            )
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.indexTag("?ct=upload&ac=cloud")
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClientBuilder.addInterceptor(logInterceptor)
        }
        val client = httpClientBuilder.build()
        return Retrofit.Builder()
            .baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createGsonConverter())
            .client(client)
            .build()
    }

    /**
     * 创建专门的WebSocket专用Retrofit
     *
     * @param server        服务器地址
     * @param webSocketUrl  WebSocket地址
     * @return Retrofit
     */
    fun createWebSocketRetrofit(server: String, webSocketUrl: String): Retrofit {
        // The Retrofit built here has no auth headers in its interceptor; the credentials and
        // device headers go only on the WebSocket handshake below.
        val httpClientBuilder = newHttpClientBuilder()
        var deviceId = ""
        var base64Credentials = ""
        var HOST_RC =  "RC_APP_KEY:RC_APP_SECRET".toByteArray()
        var HOST_RELEASE = "RELEASE_APP_KEY:RELEASE_APP_SECRET".toByteArray()
        val hostIndex = WebSocketHostStrategy.getSavedHostIndex()
        if (hostIndex == Config.stateIdle) {
            base64Credentials =String(Base64.encode(HOST_RC,Base64.NO_WRAP))
            LogUtils.d("WebSocket_app", "HOST_RC")

        } else if (hostIndex == Config.statePaused){
            base64Credentials =String(Base64.encode(HOST_RELEASE,Base64.NO_WRAP))
            LogUtils.d("WebSocket_app", "HOST_RELEASE")
        }
        if (ContextCompat.checkSelfPermission(PanasiaApplication.instance,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = FirebaseInstanceId.getInstance().id
            LogUtils.d("app_deviceId","deviceId:"+deviceId)
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.System.getString(
                    PanasiaApplication.instance.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            }
        }

        // Passes each request on with the same method, body and URL; its only effect is the retry
        // on UnknownHostException.
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val request = chain.request()
            try {
                val originalHttpUrl = request.url()
                val urlBuilder = originalHttpUrl.newBuilder()

                // 重新构建Request，newBuilder()复制了原来Request中的Header和Url
                return@Interceptor chain.proceed(
                    request.newBuilder()
                        .method(request.method(),request.body())
                        .url(urlBuilder.build())
                        .build()
                )
            } catch (error: UnknownHostException) {
                return@Interceptor chain.proceed(chain.request().newBuilder().build())
            }
        })
        httpClientBuilder.addNetworkInterceptor { chain ->

            val originalRequestBuilder = chain.request().newBuilder()
            val requestBuilder = originalRequestBuilder.header("Connection", "close")
            chain.proceed(requestBuilder.build())
        }
        if (retrofitParam!!.isDebug) {
            httpClientBuilder.addInterceptor(
                    CurlInterceptor(Loggable { message: String ->
                        val url = escapeQuery(message)
                        LogUtils.file("OkHttp2Curl", url)
                    })
            )
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.indexTag("?ct=upload&ac=cloud")
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClientBuilder.addInterceptor(logInterceptor)
        }
        // pingInterval makes OkHttp send a WebSocket ping every 10 seconds on sockets opened by
        // this client, the one below included.
        val client = httpClientBuilder.pingInterval(10, TimeUnit.SECONDS).build()

        // newWebSocket starts connecting asynchronously as soon as this method runs, before the
        // Retrofit is even returned; the handshake carries the Basic credentials and device
        // headers chosen above.
        client.newWebSocket(Request.Builder()
            .url(webSocketUrl)
            .header("Authorization", "Basic $base64Credentials")
            .header("x-package-name", PanasiaApplication.instance.getPackageName())
            .header("x-os", "android")
            .header("x-device-id", deviceId)
            .header("x-version", getVersion())
            .build(), object : WebSocketListener() {
            // Every callback only logs under WebSocket_app and defers to the base listener;
            // incoming text messages are logged in full.
            public override fun onOpen(webSocket: WebSocket, response: Response) {
                LogUtils.d("WebSocket_app", "onOpen")
                super.onOpen(webSocket, response)
            }

            public override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                LogUtils.d("WebSocket_app", "onClosed")
                super.onClosed(webSocket, code, reason)
            }

            public override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                LogUtils.d("WebSocket_app", "onClosing")
                super.onClosing(webSocket, code, reason)
            }

            public override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                LogUtils.d("WebSocket_app", "onFailure")
                super.onFailure(webSocket, t, response)
            }

            public override fun onMessage(webSocket: WebSocket, text: String) {
                LogUtils.d("WebSocket_app", "onMessage----$text")
                super.onMessage(webSocket, text)
            }
        })
        return Retrofit.Builder()
            .baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createGsonConverter())
            .client(client)
            .build()
    }

    /**
     * 全局设置读文章样式
     *
     * @param readMode
     */
    fun setReadMode(readMode: Int) {
        // Takes effect on the next request of any client built by createRetrofit, since its
        // interceptor reads the field each time.
        RetrofitClient.readMode = readMode
    }

    /**
     * 构建下载服务Service
     *
     * @param server 服务器地址
     * @return Retrofit
     */
    fun createDownRetrofit(server: String): Retrofit {
        // A plain builder, not newHttpClientBuilder, so this client has no certificate pins and no
        // Connection: close interceptor, and it does retry on connection failure.
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
            .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
            .retryOnConnectionFailure(true)//设置连接失败重试
            .build()
        // 从Set-Cookie中保存PHPSESSID
        httpClientBuilder.addInterceptor(Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // Stores the first PHPSESSID it finds in the lemapay_sp preferences under
            // sp_key_file_session_id and returns at once. For "PHPSESSID=abc; path=/" the split
            // yields "PHPSESSID=abc", which is stored as it stands, name included.
            if (response != null) {
                val headers =
                        response.headers("Set-Cookie")
                // Responses without Set-Cookie, or without any segment starting with PHPSESSID,
                // pass through and leave the stored value as it was.
                if (headers.isNotEmpty()) {
                    val headerList =
                            response.headers("Set-Cookie")
                    for (header: String in headerList) {
                        if (header.contains(";")) {
                            val sessions =
                                header.split(";")
                            for (session: String in sessions) {
                                if (session.startsWith("PHPSESSID")) {
                                    SPUtils.getInstance("lemapay_sp").put("sp_key_file_session_id", session)
                                    return@Interceptor response
                                }
                            }
                        } else if (header.startsWith("PHPSESSID")) {
                            SPUtils.getInstance("lemapay_sp").put("sp_key_file_session_id", header)
                            return@Interceptor response
                        }
                    }
                }
            }
            response
        })
        // A new DispatchingProgressListener is created per call, and its interceptor is added at
        // network level, where it sees the response as it comes from the network.
        val dispatchingProgressListener = DispatchingProgressListener()
        // 下载进度拦截器
        httpClientBuilder.addNetworkInterceptor(dispatchingProgressListener.createInterceptor())
        // The debug interceptors are added after the cookie interceptor, so they run after it
        // among application interceptors.
        if (retrofitParam!!.isDebug) {
            httpClientBuilder.addInterceptor(
                    CurlInterceptor(Loggable { message: String ->
                        var message = message
                        message = escapeQuery(message)
                        LogUtils.file("OkHttp2Curl", message)
                    })
            )
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
            val logInterceptor = HttpLoggingInterceptor()
            logInterceptor.indexTag("?ct=upload&ac=cloud")
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpClientBuilder.addInterceptor(logInterceptor)
        }
        return Retrofit.Builder()
            .baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createGsonConverter())
            .client(httpClientBuilder.build())
            .build()
    }

    /**
     * Applied to every curl log line by all four factories; only ? and & are escaped, so other
     * shell metacharacters pass through unchanged.
     */
    private fun escapeQuery(message: String): String {
        var message = message
        message = message.replace("?", "\\?")
        message = message.replace("&", "\\&")
        return message
    }

    /** 定制化 Gson，序列化与反序列化时都跳过 Field 与 Method 类型 */
    private fun createGsonConverter(): CustomGsonConverterFactory {
        // shouldSkipField always answers false, so the only exclusion comes from shouldSkipClass:
        // any field whose declared type is exactly Field or Method is left out of JSON in both
        // directions.
        val exclusionStrategy: ExclusionStrategy = object : ExclusionStrategy {
            override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
                return false
            }

            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == Field::class.java || clazz == Method::class.java
            }
        }
        // The same strategy is registered for serialization and deserialization, so such fields
        // are neither written to request bodies nor filled from responses.
        val gson = GsonBuilder()
            .addSerializationExclusionStrategy(exclusionStrategy)
            .addDeserializationExclusionStrategy(exclusionStrategy)
            .create()
        return CustomGsonConverterFactory.create(gson)
    }
}
