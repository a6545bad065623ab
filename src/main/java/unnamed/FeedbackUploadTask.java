/*
 * Uploads one feedback record: run asks the bridge to build an upload file for the record and the
 * activity's upload source, sends it with msgid, oid and phone parameters to the upload URL passed
 * through ServerSetting.apply, and reads ret from the JSON reply. It then posts
 * FeedbackUploadSuccessTask or FeedbackUploadFailureTask to the main looper, since those touch the
 * dialog, toast and activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackUploadTask implements Runnable {
    final FeedbackWebviewActivity.JsBridge host;
    final FeedbackRecord record;
    final String msgId;
    final String orderId;
    final String phone;

    public FeedbackUploadTask(FeedbackWebviewActivity.JsBridge host, FeedbackRecord record,
                              String msgId, String orderId, String phone) {
        this.host = host;
        this.record = record;
        this.msgId = msgId;
        this.orderId = orderId;
        this.phone = phone;
    }

    @Override
    public void run() {
        // Stays false on any path short of ret == 0: missing file, null or empty reply, unparsable
        // JSON, absent ret or another ret value.
        boolean uploadSuccess = false;

        File zipFile = FeedbackWebviewActivity.JsBridge.buildUploadFile(host, record,
                FeedbackWebviewActivity.getUploadSource(host.activity));
        if (zipFile.exists()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("msgid", msgId);
            params.put("oid", orderId);
            params.put("phone", phone);

            String retstr = HttpUploader.upload(ServerSetting.apply("http://upload.example/feedback/up/android"), zipFile, params);
            if (retstr != null && retstr.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(retstr);
                    OmegaLog.info("ret is:" + jsonObject.getInt("ret"));
                    // the server answers ret == 0 when the upload was accepted
                    if (jsonObject.getInt("ret") == 0) {
                        OmegaLog.info("this record is upload success");
                        uploadSuccess = true;
                        // The file is deleted only after acceptance, so a failed attempt leaves it
                        // on disk.
                        zipFile.delete();
                    }
                } catch (Exception e) {
                }
            }
        }

        Handler handler = new Handler(Looper.getMainLooper());
        if (uploadSuccess) {
            // Only on success is the manager's stored record cleared.
            FeedbackManager.getInstance().setRecord((FeedbackRecord) null);
            handler.post(new FeedbackUploadSuccessTask(this));
        } else {
            handler.post(new FeedbackUploadFailureTask(this));
        }
    }
}
