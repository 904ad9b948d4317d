/*
 * Sends one Request on the calling thread and folds every outcome into a Response, so it never
 * throws. Parameters are form-encoded once, then either appended to a GET URL or written as the
 * body for any other method. HTTPS connections get SslHelper's socket factory and hostname
 * verifier. A 2xx body is read fully and passed to parseResponse, and the connection is always
 * disconnected.
 */
package com.talvorix.paysdk.request;

import com.talvorix.paysdk.net.HttpMethod;
import com.talvorix.paysdk.net.collection.Headers;
import com.talvorix.paysdk.net.collection.Params;
import com.talvorix.paysdk.ssl.SslHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs one request on the calling thread over HttpURLConnection.
 */
public enum RequestExecutor {
    INSTANCE;

    public <S> Response<S> execute(Request<S> request) {
        HttpURLConnection connection = null;
        try {
            String query = encode(request.getParams());
            boolean get = request.getMethod() == HttpMethod.GET;
            String url = request.getUrl();
            // A URL that already has a query is extended with '&', so "…/a?x=1" plus "k=v" becomes
            // "…/a?x=1&k=v". An empty query leaves the URL unchanged.
            if (get && !query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(SslHelper.createSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(SslHelper.getHostnameVerifier());
            }
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.getMethod().getValue());
            Headers headers = request.getHeaders();
            for (String name : headers.keySet()) {
                // Only the value at index 0 is sent for each header name.
                connection.setRequestProperty(name, headers.getValue(name, 0));
            }
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Any status outside 200–299 becomes an IOException, so the caller gets a failed
            // Response and the error body is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return new Response<>(request.parseResponse(read(connection.getInputStream())), null);
        } catch (Exception e) {
            return new Response<>(null, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Params<String, Object> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value is sent as an empty string. URLEncoder form-encodes, so a space becomes
            // '+'; for example, key "a b" with a null value yields "a+b=".
            Object value = params.getValue(key);
            builder.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }
        return builder.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at the end of the stream, so the loop collects the whole body.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
