package com.didi.map.a;

import android.os.AsyncTask;

/**
 * The navigation SDK's background task (CameraPreloadTask, IconPreloadTask, UploadTask): a(params)
 * is the work, c(params) runs it on Android's AsyncTask thread pool, a(mayInterrupt) cancels it.
 */
public abstract class df<Params, Progress, Result> {

    private final AsyncTask<Params, Progress, Result> task = new AsyncTask<Params, Progress, Result>() {
        @Override
        protected Result doInBackground(Params... params) {
            return a(params);
        }
    };

    @SuppressWarnings("unchecked")
    protected abstract Result a(Params... params);

    @SuppressWarnings("unchecked")
    public final df<Params, Progress, Result> c(Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return this;
    }

    public final boolean a(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }
}
