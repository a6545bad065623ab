/*
 * An OkHttp callback that ends a log upload. A failed call, or a response outside 200 to 299, logs
 * the file and gets the failure toast; a successful response gets the done toast. Both toasts go
 * through MainThread.post.
 */
package unnamed;

import android.app.Application;
import android.widget.Toast;

import com.didichuxing.sofa.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends a log upload of LogUploader2: a toast on the main thread says whether the server took the
 * file.
 */
class UploadCallback implements Callback {
    final File logFile;

    UploadCallback(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AppLog.error("YTDIDI", "log upload failed: " + logFile + " " + e);
        toast(R.string.provider_log_upload_failed);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Read before close(): for example a 500 gives false and so the failure toast.
        boolean uploaded = response.isSuccessful();
        // Closing frees the body and connection; code() on the next line reads only the status,
        // which close() leaves intact.
        response.close();
        AppLog.error("YTDIDI", "log upload of " + logFile + ": HTTP " + response.code());
        toast(uploaded ? R.string.provider_log_upload_done : R.string.provider_log_upload_failed);
    }

    private void toast(final int message) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The application context is used because the callback holds no activity.
                ToastUtils.show(ContextProvider.get(Application.class), message, Toast.LENGTH_SHORT);
            }
        });
    }
}
