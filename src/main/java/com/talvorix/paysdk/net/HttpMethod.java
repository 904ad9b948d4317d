package com.talvorix.paysdk.net;

/**
 * HTTP methods the SDK's requests use.
 */
public enum HttpMethod {
    GET("GET"),
    POST("POST");

    private final String value;

    HttpMethod(String value) {
        this.value = value;
    }

    /**
     * The exact text given to HttpURLConnection.setRequestMethod.
     */
    public String getValue() {
        return value;
    }
}
