// Stand-in for PRDownloader (com.downloader.Error): why a download failed.
package com.downloader;

/**
 * Holds only the two flags and a message, with none of the library's response code, headers or
 * exception.
 */
public class Error {
    private final boolean isServerError;
    private final boolean isConnectionError;
    private final String message;

    Error(boolean isServerError, boolean isConnectionError, String message) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
        this.message = message;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }

    public String getServerErrorMessage() {
        return message;
    }
}
