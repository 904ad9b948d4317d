/*
 * Converts a Retrofit response body into T in two passes: the raw text is first parsed as
 * BaseResponse to check the server's success flag, and only then read again through the type
 * adapter. On failure it throws LMApiException with the server's code and message. The body is
 * closed on both paths.
 */
package app.net.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.eldatro.imsdk.http.LMApiException
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import okhttp3.ResponseBody
import okhttp3.internal.Util
import retrofit2.Converter

class GsonResponseConverter<T>(val gson: Gson, val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        // The body can be read only once, so the text is kept here and fed to both parses.
        val response = value.string()
        val baseResponse = gson.fromJson(response, BaseResponse::class.java)
        if (baseResponse.isSuccess()) {
            val mediaType = value.contentType()
            val charset = mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            // The adapter reads from this copy of the saved text, not from the already consumed
            // body.
            val inputStream = ByteArrayInputStream(response.toByteArray())
            val reader = InputStreamReader(inputStream, charset)
            val jsonReader = gson.newJsonReader(reader)
            try {
                return adapter.read(jsonReader)
            } finally {
                value.close()
            }
        } else {
            value.close()
            throw LMApiException(baseResponse.code, baseResponse.msg)
        }
    }
}
