/*
 * Builds CustomGsonConverterFactory's converter for HttpStatus and feeds it a body declared as
 * ISO-8859-1, checking that the msg text reaches HttpStatus.message unchanged.
 */
package com.zennorel.core.http

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit

class CustomGsonResponseBodyConverterTest {

    @Test
    fun aReplyInADeclaredCharsetOtherThanUtf8KeepsItsText() {
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
        val converter = CustomGsonConverterFactory.create()
            .responseBodyConverter(HttpStatus::class.java, arrayOf(), retrofit)
        // In ISO-8859-1 é is the single byte 0xE9, which is not valid UTF-8 on its own, so the
        // text survives only if the declared charset is honoured.
        val body = ResponseBody.create(
            MediaType.parse("application/json; charset=ISO-8859-1"),
            "{\"code\":0,\"msg\":\"café\"}".toByteArray(Charsets.ISO_8859_1)
        )

        assertEquals("café", (converter.convert(body) as HttpStatus).message)
    }
}
