/*
 * Turns any Throwable from a network call into an ApiException that holds a code and a message for
 * the user. toApiException logs to a file and then matches the throwable's type from top to
 * bottom. HTTP, host, parse, connect and certificate failures get fixed ERRORCODE values with
 * string resources. ServerException, PayException and UpdateException have their values copied
 * into a new ApiException, and DeviceLoginException and OtherException are returned as they are.
 * Any other throwable keeps its code if it is already an ApiException and otherwise gets
 * UNKNOWN_ERROR.
 */
package com.zennorel.core.error

import android.net.ParseException
import android.os.Bundle
import android.util.Log
import com.zennorel.core.AwesomeQlyApplication
import com.zennorel.core.R
import com.zennorel.core.ext.getStringRes
import com.zennorel.core.http.RetrofitClient
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import org.json.JSONException
import retrofit2.HttpException

class ExceptionEngine {

    companion object {
        private val tag = "OkHttp->ExceptionEngine"
        /**
         * 对应HTTP的状态码
         */
        private val unauthorizedCode = 401

        private val forbiddenCode = 403

        private val notFoundCode = 404

        private val requestTimeoutCode = 408

        private val serverErrorCode = 500

        private val badGatewayCode = 502

        private val serviceUnavailableCode = 503

        private val gatewayTimeoutCode = 504

        fun toApiException(e: Throwable, data: Bundle? = null): ApiException {
            // Every throwable is written to the log file first, whichever branch handles it
            // afterwards.
            LogUtils.file("jsmith", "错误日志："+e.message)
            return when (e) {
                is HttpException -> {
                    val msg = getStringRes(R.string.error_network)
                    // Each of the eight listed statuses becomes NETWORK_ERROR with the shared
                    // message. For example, 503 gives code 1003, while 409 keeps the code 409 and
                    // the response's own status text.
                    val ex = when (e.code()) {
                        unauthorizedCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        forbiddenCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        notFoundCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        requestTimeoutCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        gatewayTimeoutCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        serverErrorCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        badGatewayCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        serviceUnavailableCode -> ApiException(ERRORCODE.NETWORK_ERROR, msg)
                        else -> ApiException(e.code(), e.message())
                    }
                    Log.e(tag, ex.toString())
                    ex
                }
                is UnknownHostException, is UnknownServiceException, is SSLHandshakeException-> {
                    // SSLHandshakeException is reported as a plain network error, unlike
                    // SSLPeerUnverifiedException below, which gets the certificate message.
                    ApiException(ERRORCODE.NETWORK_ERROR, getStringRes(R.string.error_network))//网络错误
                }
                is JsonParseException, is JSONException, is ParseException -> {
                    val ex = ApiException(ERRORCODE.PARSE_ERROR, getStringRes(R.string.error_parse))//解析错误
                    Log.e(tag, ex.toString())
                    ex
                }
                is ConnectException, is SocketTimeoutException -> {
                    // Connect failures and timeouts reuse the SSL_CONNECT_ERROR code but carry the
                    // connection-failed message.
                    val ex = ApiException(ERRORCODE.SSL_CONNECT_ERROR, getStringRes(R.string.error_connect))//连接失败
                    Log.e(tag, ex.toString())
                    ex
                }
                is SSLPeerUnverifiedException -> {
                    val ex = ApiException(ERRORCODE.SSL_CONNECT_ERROR, getStringRes(R.string.error_ssl_connect))//证书验证失败
                    Log.e(tag, ex.toString())
                    ex
                }
                is ServerException -> {
                    // A new plain ApiException is returned, so callers can no longer recognise a
                    // ServerException by its type.
                    val ex = ApiException(e.code, e.msg)
                    LogUtils.d("mlee", "ServerException==错误日志=="+ex)
                    // 400100 equals ERRORCODE.LOGIN_EXPIRED. The goLogin flag from data is passed
                    // to logout, and it defaults to false when data or the key is missing.
                    if (ex.code == 400100) {//登录失败
                        AwesomeQlyApplication.instance.logout(data?.getBoolean("goLogin", false) ?: false)
                    }
                    Log.e(tag, ex.toString())
                    ex
                }
                is PayException -> {
                    val ex = ApiException(e.code, e.msg)
                    ex.param = e.data
                    Log.e(tag, "$ex==> PayException:$e")
                    ex
                }
                is UpdateException ->{
                    val ex = ApiException(e.code, e.msg)
                    ex.param = e.data
                    ex
                }
                is DeviceLoginException -> {
                    // Returned as it is, so callers can still check its type and read its
                    // DeviceLoginModel.
                    e
                }
                is OtherException -> {
                    e
                }
                else -> {
                    // An ApiException raised elsewhere keeps its code, message and param in both
                    // modes, but it is copied into a new plain ApiException.
                    val code = if (e is ApiException) e.code else ERRORCODE.UNKNOWN_ERROR
                    // When isDebug is true, a foreign throwable's raw message is shown, or the
                    // text "null" if it has none. Otherwise the user sees the generic parse-error
                    // string.
                    if (RetrofitClient.isDebug) {
                        if (e is ApiException) {
                            ApiException(code, e.message, e.param)
                        } else {
                            val ex = ApiException(code, e.message.toString())
                            Log.e(tag, ex.toString())
                            ex
                        }
                    } else {
                        if (e is ApiException) {
                            ApiException(code, e.message, e.param)
                        } else{
                            ApiException(code, getStringRes(R.string.error_parse))
                        }
                    }
                }
            }
        }
    }
}
