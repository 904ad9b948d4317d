/*
 * UTF-8 text in, 64 lower-case hex characters of its SHA-256 out.
 */
package com.talvorix.paysdk.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a text, as lower-case hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255, e.g. -1 becomes ff, so each byte yields two digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this wrap is not expected to
            // fire.
            throw new IllegalStateException(e);
        }
    }
}
