/*
 * Hashes a file's contents with MD5, streaming it so a large file is never loaded whole.
 */
package com.eldatro.imsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LMEncryptUtils {
    private LMEncryptUtils() {
    }

    /**
     * The file's MD5 as lower-case hex, or "" when it cannot be read.
     */
    public static String encryptMD5File2String(File file) {
        // Null, a missing file or a directory gives "" without opening anything.
        if (file == null || !file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Only the bytes actually read in each 8 KB pass feed the digest.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two hex digits, e.g. -1 gives ff and 10 gives 0a, so the
                // result is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
