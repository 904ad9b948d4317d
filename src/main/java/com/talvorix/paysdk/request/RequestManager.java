/*
 * Each add raises the waiting count. A pool thread then moves the request to running, posts
 * onStart to the main thread, runs it through RequestTask, and posts the outcome followed by
 * onFinish. The counts are atomics because pool threads change them while other threads may read
 * them. post wraps every callback and drops it if the request was cancelled by the time the main
 * looper runs it.
 */
package com.talvorix.paysdk.request;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues requests on background threads and reports each to its callback on the main thread.
 */
public class RequestManager {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger waiting = new AtomicInteger();
    private final AtomicInteger running = new AtomicInteger();

    public RequestManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(final int what, final Request<T> request, final ResponseCallback<T> callback) {
        waiting.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waiting.decrementAndGet();
                running.incrementAndGet();
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart(what);
                    }
                });
                final Response<T> response = new RequestTask<Request<T>, T>(request).execute();
                // running drops before the result is posted, so getRunningCount may already leave
                // out a request whose onSucceed or onFailed has not run yet.
                running.decrementAndGet();
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSucceed()) {
                            callback.onSucceed(what, response);
                        } else {
                            callback.onFailed(what, response);
                        }
                        callback.onFinish(what);
                    }
                });
            }
        });
    }

    private void post(final Request<?> request, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCancelled()) {
                    runnable.run();
                }
            }
        });
    }

    public int getRunningCount() {
        return running.get();
    }

    public int getWaitingCount() {
        return waiting.get();
    }

    public void stop() {
        // shutdownNow interrupts pool threads and discards queued tasks, so the callbacks of those
        // tasks never run.
        executor.shutdownNow();
    }
}
