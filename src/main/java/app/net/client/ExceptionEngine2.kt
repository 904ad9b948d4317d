/*
 * Converts any Throwable from a network call into an LMApiException with a negative internal code
 * and a message from the app resources, or keeps the HTTP status or existing API error where no
 * mapping applies. Types are checked in a fixed order and each branch returns at once, so the
 * first matching type decides the result.
 */
package app.net.client

import android.net.ParseException
import android.os.Bundle
import android.util.Log

import com.google.gson.JsonParseException
import com.eldatro.imsdk.R
import com.eldatro.imsdk.client.LMClient
import com.eldatro.imsdk.http.LMApiException
import com.eldatro.imsdk.util.LMLogUtils

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

import org.json.JSONException

import retrofit2.HttpException

/**
 * 转换引擎
 */
class ExceptionEngine2 {
    /**
     * These status codes are read only by the when in toLmApiException; changing one changes which
     * HTTP status falls into the generic network branch.
     */
    companion object {
        private var TAG = "OkHttp->ExceptionEngine"

        /**
         * 未认证异常
         */
        private var UnauthorizedCode = 401

        /**
         * 禁止操作，服务器已经理解请求
         */
        private var ForbiddenCode = 403

        /**
         * 未找到资源
         */
        private var NotFoundCode = 404

        /**
         * 请求地址超时
         */
        private var RequestTimeoutCode = 408

        /**
         * 服务器异常
         */
        private var ServerErrorCode = 500

        /**
         * 无效的服务器
         */
        private var BadGatewayCode = 502

        /**
         * 服务不可用
         */
        private var ServiceUnavailableCode = 503

        /**
         * 网关超时
         */
        private var GatewayTimeoutCode = 504

        /**
         * LMClient must already hold a context, because most branches read localized strings from
         * it; only the LMApiException and fallback branches skip it.
         */
        fun toLmApiException(e: Throwable, bundle: Bundle? = null): LMApiException {
            LMLogUtils.d("devtag","==错误日志=="+e)

            var ex: LMApiException

            if (e is HttpException) {             //HTTP错误
                val desc = LMClient.getContext().getString(R.string.error_network)
                // Eight listed statuses all collapse to -104 with the network message; any other,
                // e.g. 418, keeps its own status as code and Retrofit's message() text.
                ex = when (e.code()) {
                    UnauthorizedCode -> LMApiException(-104, desc)
                    ForbiddenCode -> LMApiException(-104, desc)
                    NotFoundCode -> LMApiException(-104, desc)
                    RequestTimeoutCode -> LMApiException(-104, desc)
                    GatewayTimeoutCode -> LMApiException(-104, desc)
                    ServerErrorCode -> LMApiException(-104, desc)
                    BadGatewayCode -> LMApiException(-104, desc)
                    ServiceUnavailableCode -> LMApiException(-104, desc)
                    else -> LMApiException(e.code(), e.message())
                }
                Log.e(TAG, ex.toString())
                return ex
            } else if (e is UnknownHostException || e is UnknownServiceException) {          //连接错误
                // Unlike the sibling branches, this result is returned without an error log.
                val message = LMClient.getContext().getString(R.string.error_network)
                ex = LMApiException(-104,message)
                return ex
            } else if (e is JsonParseException
                || e is JSONException
                || e is ParseException
            ) {    //均视为解析错误

                ex = LMApiException(-102, LMClient.getContext().getString(R.string.error_parse))
                Log.e(TAG, ex.toString())
                return ex
            } else if (e is ConnectException || e is SocketTimeoutException) {  //均视为网络错误
                ex = LMApiException(-103, LMClient.getContext().getString(R.string.error_network))
                Log.e(TAG, ex.toString())
                return ex
            } else if (e is LMApiException) {    //服务器返回的错误信息
                // A new exception is built from the caught one's code, message and param, so the
                // caller gets a fresh instance.
                val code = e.code
                val message = e.message
                var webDeatils = e.param
                return LMApiException(code, message, webDeatils)
            } else {
                // -101 marks an unclassified failure; a null message becomes the text "null"
                // through toString.
                val code = -101
                val message = e.message.toString()
                return LMApiException(code,message)
            }
        }
    }
}
