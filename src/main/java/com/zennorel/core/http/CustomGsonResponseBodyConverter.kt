/*
 * Turns a Retrofit response body into T by reading it once as text and checking its status
 * envelope. Pay codes, code -5 and other failures become exceptions, and only a successful
 * envelope is read by the Gson adapter. The body is closed before each normal return or thrown
 * exception.
 */
package com.zennorel.core.http

import com.zennorel.core.error.ApiException
import com.zennorel.core.error.OtherException
import com.zennorel.core.error.PayException
import com.zennorel.core.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

import okhttp3.ResponseBody
import okhttp3.internal.Util

import org.json.JSONObject

import retrofit2.Converter

internal class CustomGsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        return parseResponse(value)
    }

    @Throws(IOException::class)
    fun parseResponse(value: ResponseBody): T {
        // string() consumes the body, so the text s is kept and reused for every later parse.
        val s = value.string()
        val status = gson.fromJson<HttpStatus>(s, HttpStatus::class.java!!)

        // This runs before isSuccess, so these two codes always become a PayException built from
        // the whole response text.
        if (status.code == -10115 || status.code == -10105) {
            val payException = GsonUtil.fromJson<PayException>(s, PayException::class.java!!)
            value.close()
            throw payException
        }
        if (status.code == -5) { // 特例数据处理
            val jsonObject = JSONObject(s)
            val code = jsonObject.getInt("code")
            val msg = jsonObject.getString("msg")
            // data must be a JSON object; its text is passed on unparsed inside the exception.
            val data = jsonObject.getJSONObject("data").toString()
            val otherException = OtherException(code, msg, data)
            value.close()
            throw otherException
        }
        if (status.isSuccess) {
            val mediaType = value.contentType()
            val charset = if (mediaType != null) mediaType.charset(Charsets.UTF_8) else Charsets.UTF_8
            // s is encoded back with the same charset the reader decodes with, so the text comes
            // through unchanged whatever charset is declared.
            val inputStream = ByteArrayInputStream(s.toByteArray(charset!!))
            val reader = InputStreamReader(inputStream, charset)
            val jsonReader = gson.newJsonReader(reader)
            try {
                // The adapter reads the whole response text, so T must describe the full envelope;
                // finally closes the body even when parsing throws.
                return adapter.read(jsonReader)
            } finally {
                value.close()
            }
        } else {
            value.close()
            throw ApiException(status.code, status.message)
        }
    }
}
