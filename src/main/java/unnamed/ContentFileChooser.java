/*
 * Implements FileChooserHandler from a plain accept type and capture keyword held in its own
 * fields, rather than from a FileChooserParams object. It always reports single-file mode with no
 * title or filename hint. It builds a document-picker intent, and when a capture type is given,
 * wraps it in a chooser that also offers capture apps. Those apps are picked by the capture
 * keyword or by the accept type's prefix.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.didichuxing.provider.hybrid.HybridWebView;

import java.util.ArrayList;
import java.util.List;

public class ContentFileChooser extends FileChooserUtils.FileChooserHandler {
    final HybridWebView webView;
    final String acceptType;
    final String captureType;

    public ContentFileChooser(HybridWebView webView, Context context, String acceptType, String captureType) {
        super(context);

        this.webView = webView;
        this.acceptType = acceptType;
        this.captureType = captureType;
    }

    @Override
    public int getMode() {
        // Zero is the single-file open mode.
        return 0;
    }

    @Override
    public String[] getAcceptTypes() {
        // Always a one-element array, whose element may be null or empty when no accept type was
        // given.
        return new String[] {
                acceptType
        };
    }

    @Override
    public boolean isCaptureEnabled() {
        // Any non-null capture string enables capture, even one that matches no keyword.
        return captureType != null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public String getFilenameHint() {
        return null;
    }

    @Override
    public Intent createIntent() {
        // Create an intent to fire up the system filesystem explorer.
        Intent intent = new Intent();
        // Only API levels above 19 use ACTION_OPEN_DOCUMENT, so level 19 itself takes
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT > 19) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(acceptType)) {
            intent.setType(acceptType);
        } else {
            intent.setType("*/*");
        }
        if (captureType != null) {
            String text = intent.getType();
            intent = Intent.createChooser(intent, getTitle());
            List initialIntents = new ArrayList();

            if ("camera".equalsIgnoreCase(captureType) || text.startsWith("image/")) {
                // The camera writes into the handler's prepared file, which resolveUris checks
                // first.
                initialIntents.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getFileUri()));
            }
            if ("camcorder".equalsIgnoreCase(captureType) || text.startsWith("video/")) {
                initialIntents.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getFileUri()));
            }
            if ("microphone".equalsIgnoreCase(captureType) || text.startsWith("audio/")) {
                // No output Uri is passed here, so recorded audio comes back through the result
                // Intent.
                initialIntents.add(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
            }
            if (!initialIntents.isEmpty()) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) initialIntents.toArray(new Intent[initialIntents.size()]));
            }
        }
        return intent;
    }
}
