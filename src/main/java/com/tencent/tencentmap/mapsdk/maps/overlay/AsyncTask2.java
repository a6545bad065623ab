/*
 * onPreExecute runs on the calling thread before the task is queued. The worker then runs
 * doInBackground and posts the outcome through one lazily created main-thread Handler. Both
 * executors are static, so all tasks share them, and tasks on the serial queue run one at a time
 * in the order they were submitted.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task in AsyncTask's shape that the map SDK runs on its own threads: doInBackground
 * on a worker, then onPostExecute (or onCancelled) on the main thread. execute(true, ...) and
 * execute(Runnable) take the shared pool; execute(false, ...) and execute(params) the serial queue.
 */
public abstract class AsyncTask2<Params, Progress, Result> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;
    /**
     * Written by cancel and read on both the worker and the main thread, hence volatile.
     */
    private volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only raises the flag: a doInBackground already running is not stopped, but its result is
     * dropped and onCancelled runs instead.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public final AsyncTask2<Params, Progress, Result> execute(Params... params) {
        return execute(false, params);
    }

    public final AsyncTask2<Params, Progress, Result> execute(boolean parallel, final Params... params) {
        onPreExecute();
        (parallel ? POOL : SERIAL).execute(new Runnable() {
            @Override
            public void run() {
                // A task cancelled before a worker picks it up skips doInBackground and passes
                // null along.
                final Result result = cancelled ? null : doInBackground(params);
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read again on the main thread, so a cancel that lands while
                        // doInBackground runs still ends in onCancelled.
                        if (cancelled) {
                            onCancelled();
                        } else {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
