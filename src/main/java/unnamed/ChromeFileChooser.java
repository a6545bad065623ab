/*
 * Adapts a WebChromeClient.FileChooserParams request to the FileChooserHandler contract. The
 * accessors forward to the params, and createIntent turns the mode, accept types and capture flag
 * into a document-picker intent. When capture is enabled, the picker is wrapped in a chooser that
 * also offers capture apps, chosen by the intent's MIME type. Image and video captures write into
 * the handler's prepared file Uri, which the base class later checks when resolving the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import com.didichuxing.provider.hybrid.HybridWebChromeClient;

import java.util.ArrayList;
import java.util.List;

public class ChromeFileChooser extends FileChooserUtils.FileChooserHandler {
    final HybridWebChromeClient client;
    final WebChromeClient.FileChooserParams params;

    public ChromeFileChooser(HybridWebChromeClient client, Context context, WebChromeClient.FileChooserParams params) {
        super(context);

        this.client = client;
        this.params = params;
    }

    @Override
    public boolean isCaptureEnabled() {
        return params.isCaptureEnabled();
    }

    @Override
    public CharSequence getTitle() {
        return params.getTitle();
    }

    @Override
    public int getMode() {
        return params.getMode();
    }

    @Override
    public String getFilenameHint() {
        return params.getFilenameHint();
    }

    @Override
    public String[] getAcceptTypes() {
        return params.getAcceptTypes();
    }

    @Override
    public Intent createIntent() {
        // Create an intent to fire up the system filesystem explorer.
        Intent intent = new Intent();
        // KitKat and later use ACTION_OPEN_DOCUMENT; older releases fall back to
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        switch (params.getMode()) {
            // Only multi-select mode adds EXTRA_ALLOW_MULTIPLE. Every other mode falls to default
            // and allows a single pick.
            case WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE:
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                break;
            default:
                break;
        }

        String[] acceptTypes = params.getAcceptTypes();
        if (acceptTypes != null) {
            if (acceptTypes.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                intent.setType("*/*");
            } else if (acceptTypes.length > 0) {
                intent.setType(acceptTypes[0]);
            }
        }
        if (params.isCaptureEnabled()) {
            String text = intent.getType() == null ? "" : intent.getType();
            intent = Intent.createChooser(intent, getTitle());
            List initialIntents = new ArrayList();
        
            if (text.startsWith("image/")) {
                // Image and video capture write into the file from getFileUri, and resolveUris
                // later checks that file for content.
                initialIntents.add(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getFileUri()));
            }
            if (text.startsWith("video/")) {
                initialIntents.add(new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getFileUri()));
            }
            if (text.startsWith("audio/")) {
                // The sound recorder gets no output Uri, so its result comes back through the
                // returned Intent.
                initialIntents.add(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
            }
            // EXTRA_INITIAL_INTENTS lists the capture apps next to the picker; the extra is
            // skipped when no prefix matched.
            if (!initialIntents.isEmpty()) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) initialIntents.toArray(new Intent[initialIntents.size()]));
            }
        }
        return intent;
    }
}
