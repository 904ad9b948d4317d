package com.zennorel.core.http

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type

/**
 * Gson converters for Retrofit: bodies are written as JSON, answers are read through
 * [CustomGsonResponseBodyConverter], which turns error codes into exceptions.
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type, annotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<okhttp3.ResponseBody, *> =
        CustomGsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<Any, RequestBody> { value ->
            val buffer = Buffer()
            // UTF-8 to match the charset named in the media type below.
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
            @Suppress("UNCHECKED_CAST")
            (adapter as com.google.gson.TypeAdapter<Any>).write(writer, value)
            // Closing flushes the writer into the buffer; reading before that would lose bytes.
            writer.close()
            RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), buffer.readByteString())
        }
    }

    companion object {
        @JvmStatic
        fun create(gson: Gson = Gson()): CustomGsonConverterFactory = CustomGsonConverterFactory(gson)
    }
}
