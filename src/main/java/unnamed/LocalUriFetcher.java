package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base Glide DataFetcher for content behind a local Uri. loadData opens the data through the app's
 * ContentResolver via the subclass's openData and keeps it. cleanup later passes that kept data to
 * closeData. The Uri string serves as the fetcher's id.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "LocalUriFetcher";

    private final Context context;
    private final Uri uri;
    private T data;

    public LocalUriFetcher(Context context, Uri uri) {
        // Keeps the application context, so the fetcher does not hold a shorter-lived context such
        // as an Activity.
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    @Override
    public final T loadData(Priority priority) throws Exception {
        final ContentResolver contentResolver = context.getContentResolver();
        data = openData(uri, contentResolver);
        return data;
    }

    @Override
    public void cleanup() {
        // Data is null if loadData never ran or openData threw before the first assignment. A
        // failure to close is only logged, and only when verbose logging is on.
        if (data != null) {
            try {
                closeData(data);
            } catch (IOException e) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "failed to close data", e);
                }
            }
        }
    }

    @Override
    public String getId() {
        return uri.toString();
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    protected abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void closeData(T data) throws IOException;
}
