/*
 * Sends a local log file to the server as a multipart form POST without blocking the caller. It
 * returns silently when the path is empty or the file does not exist. Otherwise it picks the
 * target URL, adds the driver id as a query parameter, and hands the response to an UploadCallback
 * that holds the file.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LogUploader2 {
    private static final String logFileKey = "log_file";
    private static final String uploadUrl = "https://203.0.113.10:9191/logs/upload.php";
    private static final MediaType textMediaType = MediaType.parse("text/plain");

    public static void uploadLogFile(String logFilePath) {
        if (TextUtils.isEmpty(logFilePath)) {
            return;
        }

        File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            return;
        }

        String url = ServerSetting.apply(uploadUrl);
        // A non-empty upload URL from FeedbackStore replaces the ServerSetting result entirely.
        if (!TextUtils.isEmpty(FeedbackStore.getInstance().getUploadLogUrl())) {
            url = FeedbackStore.getInstance().getUploadLogUrl();
        }

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(logFileKey, logFilePath, RequestBody.create(textMediaType, logFile))
                .build();

        Request request = new Request.Builder()
                .url(url + "?uid=" + UserSession.getInstance().getDriverId() +"&_key=YOUR_UPLOAD_KEY")
                .post(requestBody)
                .build();

        // enqueue returns at once, and OkHttp runs the call on its own threads.
        client.newCall(request).enqueue(new UploadCallback(logFile));
    }
}
