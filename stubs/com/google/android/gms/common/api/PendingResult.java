// Stand-in for Play services' PendingResult: a result worked out off the main thread. A callback
// set with setResultCallback(...) gets it on the main thread; await() works it out on the
// calling thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PendingResult<R> {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Callable<R> work;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    /**
     * Runs even on the main thread, which Play services refuses, and a failure throws rather than
     * returning a failed status.
     */
    public R await() {
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final R result = await();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }
}
