/*
 * Glide data fetcher for one asset path. loadData opens the asset through the subclass's openData
 * and remembers the result, and cleanup later passes that same object to closeData. Subclasses
 * choose the data type; the path also serves as the fetcher's id.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "AssetUriFetcher";
  private final String assetPath;
  private final AssetManager assetManager;
  private T data;

  public AssetFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public T loadData(Priority priority) throws Exception {
    data = openData(assetManager, assetPath);
    return data;
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        closeData(data);
      } catch (IOException e) {
        // A failed close is swallowed, and it is logged only when verbose logging is enabled for
        // this tag.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Failed to close data", e);
        }
      }
    }
  }

  @Override
  public String getId() {
    return assetPath;
  }

  @Override
  public void cancel() {
  }

  protected abstract T openData(AssetManager assetManager, String path) throws IOException;
  protected abstract void closeData(T data) throws IOException;
}
