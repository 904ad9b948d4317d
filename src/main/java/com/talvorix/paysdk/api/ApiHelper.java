/*
 * Builds the server's endpoint URLs from a host read on every call, and wraps request bodies in
 * the sign-keyed scheme that decodeResponse reverses. A caller makes a nonce, gets its sign from
 * getSign, and passes both to setRequestData. It must keep that same sign to read the answer,
 * because both the header and the cipher key come from it.
 */
package com.talvorix.paysdk.api;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.talvorix.paysdk.request.Request;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Addresses of the SDK's server and the signing of its requests.
 * <p>
 * The server's address is the setting {@code paysdk.host} (a system property); pay type 2 uses the
 * server's sandbox. A signed request carries the headers {@code nonce-str} and {@code sign}
 * (SHA-256 of the nonce and the pay type) and its JSON in the form field {@code post_data}; when
 * encrypted, post_data and the answer are AES (key: the first 16 hex digits of SHA-256 of the sign),
 * Base64 coded.
 */
public final class ApiHelper {

    public static final String HOST_PROPERTY = "paysdk.host";
    private static final String DEFAULT_HOST = "http://localhost:18090";

    private ApiHelper() {
    }

    private static String base(int payType) {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return payType == 2 ? host + "/sandbox" : host;
    }

    public static String getAuthUrl(int payType) {
        return base(payType) + "/oauth/h5url";
    }

    public static String getPayUrl(int payType) {
        return base(payType) + "/pay/h5url";
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be absent, so callers always get a string, which is empty in that case.
        return id == null ? "" : id;
    }

    public static String getSign(int payType, String nonceStr) {
        // The hashed text is the nonce, a colon and the pay type; for example, nonce "abc" with
        // pay type 1 hashes "abc:1".
        return HashUtils.hash(nonceStr + ":" + payType);
    }

    public static void setRequestData(boolean encrypt, String sign, String nonceStr, Request<String> request, String json) {
        request.addHeader("nonce-str", nonceStr);
        request.addHeader("sign", sign);
        request.add("post_data", encrypt ? crypt(Cipher.ENCRYPT_MODE, sign, json) : json);
    }

    public static String decodeResponse(boolean encrypted, String sign, String body) {
        return encrypted ? crypt(Cipher.DECRYPT_MODE, sign, body) : body;
    }

    private static String crypt(int mode, String sign, String text) {
        try {
            // Arrays.copyOf keeps the first 16 bytes of the hash's text form, which gives a
            // 128-bit AES key. Decryption trims surrounding whitespace, such as a final newline,
            // before Base64 decoding.
            byte[] key = Arrays.copyOf(HashUtils.hash(sign).getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An answer that cannot be read reaches the caller's JSON parsing as empty text.
            return "";
        }
    }
}
