package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;
import com.didichuxing.omega.sdk.feedback.webview.neweb.BaseWebView;

import java.io.File;

/**
 * A file input of AfantyWebActivity's page: with capture it takes a photo into a file under
 * FeedbackDir (request 1006), else it lets the user pick a file of the accepted type (request
 * 1005); the activity's result hands the Uri to the callback.
 */
public class FileChooserHandler implements BaseWebView.FileChooserListener {
    private static final int REQUEST_FILE_CHOOSER = 1005;
    private static final int REQUEST_CAPTURE = 1006;

    final AfantyWebActivity activity;

    public FileChooserHandler(AfantyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenFileChooser(ValueCallback<Uri> callback, String acceptType, boolean capture) {
        AfantyWebActivity.setFilePathCallback(activity, callback);
        if (capture) {
            FeedbackDir.init(activity);
            File file = AfantyWebActivity.setCameraFile(activity,
                    new File(FeedbackDir.getDir(), "capture_" + System.currentTimeMillis() + ".jpg"));
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), REQUEST_CAPTURE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        }
    }
}
