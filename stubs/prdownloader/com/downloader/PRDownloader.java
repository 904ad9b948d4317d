// Stand-in for PRDownloader (com.downloader.PRDownloader): downloads a URL into dirPath/fileName
// on a background thread with HttpURLConnection and reports the result on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PRDownloader() {
    }

    /**
     * Unlike the library, this needs no PRDownloader.initialize(context) first, and a request has
     * no progress listener, pause, resume or cancel, so the id that start() returns is never
     * looked up.
     */
    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static final class DownloadRequest {
        private final String url;
        private final String dirPath;
        private final String fileName;

        DownloadRequest(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** The library's builder step: the request is complete as download() gives it. */
        public DownloadRequest build() {
            return this;
        }

        /** Starts the download and returns its id. */
        public int start(final OnDownloadListener listener) {
            final int id = nextId.getAndIncrement();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final Error error = fetch();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (error == null) listener.onDownloadComplete();
                            else listener.onError(error);
                        }
                    });
                }
            });
            return id;
        }

        private Error fetch() {
            HttpURLConnection connection = null;
            File target = new File(dirPath, fileName);
            try {
                File dir = new File(dirPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    return new Error(false, false, "cannot create " + dirPath);
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    return new Error(true, false, "HTTP " + code);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
                return null;
            } catch (Exception e) {
                // A partial file is deleted on failure, so a later download starts over rather
                // than resuming as the library can.
                target.delete();
                return new Error(false, true, e.getMessage());
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}
