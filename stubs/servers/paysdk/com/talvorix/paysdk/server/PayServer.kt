// Stand-in for the pay SDK's server (sign-in and billing service, not rebuilt): the API that hands
// out the H5 auth and pay pages, and those pages. Sign-in issues a code; payment always answers
// unpaid. Started by tests; the app finds it through the setting `paysdk.host`.
package com.talvorix.paysdk.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class PayServer : Dispatcher() {

    val server = MockWebServer()
    /** Auth codes handed out by the auth page, newest last. */
    val issuedCodes = mutableListOf<String>()
    /** Orders the pay page was opened for, as the app sent them (decrypted JSON). */
    val payOrders = mutableListOf<JSONObject>()

    fun start(): String {
        server.dispatcher = this
        server.start()
        val host = server.url("/").toString().removeSuffix("/")
        System.setProperty("paysdk.host", host)
        return host
    }

    fun stop() {
        System.clearProperty("paysdk.host")
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val sandbox = url.encodedPath().startsWith("/sandbox/")
        return when (url.encodedPath().removePrefix("/sandbox")) {
            "/oauth/h5url" -> {
                val appId = url.queryParameter("appid")
                if (appId.isNullOrEmpty() || url.queryParameter("response_type") != "code") {
                    json(JSONObject().put("code", 400).put("msg", "appid missing"))
                } else {
                    json(JSONObject().put("code", 0).put("data", JSONObject()
                        .put("h5_url", server.url("/h5/auth").newBuilder()
                            .addQueryParameter("appid", appId)
                            .addQueryParameter("scope", url.queryParameter("scope")).build().toString())))
                }
            }
            "/pay/h5url" -> payUrl(request, if (sandbox) 2 else 1)
            "/h5/auth" -> {
                val code = UUID.randomUUID().toString().replace("-", "")
                issuedCodes.add(code)
                page("<p>Sign in</p><script>LMJSBridge.authResult(0, '', '$code')</script>")
            }
            "/h5/pay" -> page("<p>Payment is not available here.</p>" +
                    "<script>LMJSBridge.payResult($UNPAID, 'unpaid', '${url.queryParameter("order")}')</script>")
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun payUrl(request: RecordedRequest, payType: Int): MockResponse {
        val nonce = request.getHeader("nonce-str").orEmpty()
        val sign = request.getHeader("sign").orEmpty()
        val form = request.body.readUtf8().split("&").associate {
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        val postData = form["post_data"].orEmpty()
        // Sandbox requests (pay type 2) may come plain.
        val encrypted = !(payType == 2 && postData.trimStart().startsWith("{"))
        if (sign != sha256("$nonce:$payType")) {
            return answer(encrypted, sign, JSONObject().put("code", 401).put("msg", "bad sign"))
        }
        val order = JSONObject(if (encrypted) crypt(Cipher.DECRYPT_MODE, sign, postData) else postData)
        payOrders.add(order)
        val page = server.url("/h5/pay").newBuilder()
            .addQueryParameter("order", order.optString("co_data"))
            .addQueryParameter("type", order.optString("app_type")).build()
        return answer(encrypted, sign, JSONObject().put("code", 0)
            .put("data", JSONObject().put("h5_url", page.toString())))
    }

    private fun answer(encrypted: Boolean, sign: String, body: JSONObject) =
        MockResponse().setBody(if (encrypted) crypt(Cipher.ENCRYPT_MODE, sign, body.toString()) else body.toString())

    private fun json(body: JSONObject) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun page(body: String) =
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

    private fun crypt(mode: Int, sign: String, text: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, SecretKeySpec(sha256(sign).substring(0, 16).toByteArray(), "AES"))
        return if (mode == Cipher.ENCRYPT_MODE) Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
        else String(cipher.doFinal(Base64.getDecoder().decode(text)))
    }

    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** The pay page's answer: billing is not rebuilt, so nothing is ever paid. */
        const val UNPAID = 1
    }
}
