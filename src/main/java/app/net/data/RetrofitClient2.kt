/*
 * Builds Retrofit clients for the IM server and holds the shared request settings they send. init
 * must run first: it creates the params object that createRetrofit dereferences and that the
 * header interceptor reads on every request. saveToken and clearToken later change the token and
 * user id in that same object, so requests sent afterwards carry the new values. In debug mode,
 * requests are also logged as escaped curl commands and as full HTTP bodies.
 */
package app.net.data

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.net.client.JsonConverterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.eldatro.imsdk.util.LMLogUtils
import com.eldatro.imsdk.util.LMSPUtils
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Loggable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitClient2 {

    val TAG = "RetrofitClient"
    val TOKEN_KEY = "lema_token"
    val USER_ID_KEY = "lema_userid"

    /**
     * Stays null until init runs.
     */
    private var params: RetrofitParam2? = null

    fun createRetrofit(server: String): Retrofit {
        val builder = OkHttpClient.Builder()
        //设置连接、读取、写入超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)

        // Failed connections are not retried silently.
        builder.retryOnConnectionFailure(false)
        builder.build()
        // 处理请求信息拦截器
        builder.addInterceptor(RequestHeaderInterceptor)
        // Throws a NullPointerException if init has not been called yet.
        params!!.run {
            if (isDebug) {
                val xLogInterceptor = CurlInterceptor(CurlLogger)
                builder.addInterceptor(xLogInterceptor)
                //打印请求拦截器
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                builder.addInterceptor(httpLoggingInterceptor)
            }
        }
        val client = builder.build()
        return Retrofit.Builder()
            .baseUrl(server)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(createConverterFactory())
            .client(client)
            .build()
    }

    /**
     * Only the in-memory values are blanked; the token and user id saved in LMSPUtils are kept.
     */
    fun clearToken() {
        Log.d(
            "OkHttp2Curl",
            TAG + " -> removeToken(),userId=" + params?.username
        )
        params?.token = ""
        params?.username = ""
    }

    fun init(context: Context, debug: Boolean, version: String, appkey: String) {
        val pkgName = context.packageName
        params = RetrofitParam2(debug, version, pkgName, appkey)
        //获取设备id
        var deviceId = LMSPUtils.getInstance().getString("device_id")
        // The device id is created once from the current time and stored, so later launches reuse
        // it.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = System.currentTimeMillis().toString()
            LMSPUtils.getInstance().put("device_id", deviceId)
        }
        params?.device_id = deviceId
    }

    /**
     * Rewrites every request except GET and multipart uploads. Query parameters and form fields
     * are merged into one JSON object, the body is sent as JSON, the query string is removed and
     * headers are added. For example, a form field a=1 with the URL ?b=2 becomes a POST with the
     * body {"b":"2","a":"1"}.
     */
    private object RequestHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            val newBuilder = request.newBuilder()
            // GET and multipart requests pass through with no extra headers.
            if (request.method() == "GET" || request.body() is MultipartBody) {
                request = newBuilder.build()
            } else {
                @Suppress("LocalVariableName")
                val param_jsonObject = JSONObject()
                request.url().apply {
                    (0 until querySize()).forEach {
                        param_jsonObject.put(queryParameterName(it), queryParameterValue(it))
                    }
                }
                var body = request.body()
                if (body is FormBody) {
                    body.apply {
                        (0 until size()).forEach {
                            // Form fields are added after the query parameters, so a field with
                            // the same name overwrites the query value.
                            param_jsonObject.put(name(it), value(it))
                        }
                    }
                }

                if (body != null) {
                    // Only this exact content-type string keeps the original body. Plain
                    // "application/json" or any other type is replaced by the merged JSON.
                    when (body?.contentType()?.toString() ?: "") {
                        "application/json; charset=utf-8" -> {
                            // 无需处理
                        }
                        else -> {
                            body = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                param_jsonObject.toString()
                            )
                        }
                    }
                } else {
                    body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        param_jsonObject.toString()
                    )
                }

                request = request.newBuilder()
                    .header("x-appkey", params?.appkey ?: "")
                    .header("x-version", params?.version ?: "")
                    .header("x-package-name", params?.package_name ?: "")
                    .header("x-os", "android")
                    .header("x-device-id", params?.device_id ?: "")
                    .header("x-user-token", params?.token ?: "")
                    .url(request.url().newBuilder().query(null).build())
                    .post(body!!)
                    .build()
            }
            return chain.proceed(request)
        }
    }

    private object CurlLogger : Loggable {
        override fun log(message: String) {
            LMLogUtils.file("OkHttp2Curl", escapeQuery(message))
        }
    }

    /**
     * request json -> gson
     */
    fun createConverterFactory(): JsonConverterFactory {
        // No field is skipped, but values of the reflection types Field and Method are left out in
        // both directions.
        val strategy = object : ExclusionStrategy {
            override fun shouldSkipField(fieldAttributes: FieldAttributes): Boolean {
                return false
            }

            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == Field::class.java || clazz == Method::class.java
            }
        }
        return JsonConverterFactory.create(
            GsonBuilder().addSerializationExclusionStrategy(strategy).addDeserializationExclusionStrategy(strategy).create()
        )
    }

    /**
     * Backslash-escapes ? and & so the logged curl command can be pasted into a shell, e.g. a?b&c
     * becomes a\?b\&c.
     */
    private fun escapeQuery(query: String): String {
        return query.replace("?", "\\?").replace("&", "\\&")
    }

    /**
     * Null or empty values leave the stored and in-memory values unchanged. If init has not run,
     * the values are only persisted.
     */
    fun saveToken(token: String?, userId: String?) {
        Log.d("OkHttp2Curl", "$TAG -> addToken(),uid=$userId")
        token?.run {
            if (token.isNotEmpty()) {
                LMSPUtils.getInstance().put(TOKEN_KEY, token)
                params?.token = token
            }
        }
        userId?.run {
            if (userId.isNotEmpty()) {
                LMSPUtils.getInstance().put(USER_ID_KEY, userId)
                params?.username = userId
            }
        }
    }
}
