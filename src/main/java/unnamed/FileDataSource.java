/*
 * Data source that loads toggle configuration from a local JSON file instead of the network. Both
 * entry points start a new thread, so their callbacks run off the caller's thread. The fetch path
 * parses the file and saves a code 0 result to DCache; the cache path, run by CacheReadRunnable,
 * reads that saved copy back. The two paths are not ordered, so a cache read started first can
 * miss a file read still in progress.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileDataSource implements DataSource<ResponseData> {
    private static final String FILE_CACHE_KEY = "cache_key_last_response_from_file";
    private String filePath = "";

    public FileDataSource(String configPath) {
        this.filePath = configPath;
    }

    @Override
    public void getFromCache(final CacheCallback<ResponseData> callback) {
        // Starts a fresh thread on every call; nothing limits how many reads run at once.
        new Thread(new CacheReadRunnable(this, callback)).start();
    }

    @Override
    public void fetchFromNetwork(final NetworkCallback<ResponseData> callback) {
        new Thread(new FileReadRunnable(this, callback)).start();
    }

    final ConfigResponse readFromFile() {
        // An empty or null path yields null, which FileReadRunnable reports as a failure.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        ConfigResponse result = null;
        File localFile = new File(filePath);
        // A missing file also yields null without any logging.
        if (localFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(localFile);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in), 1024);
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(bufferedReader);
                // Lenient mode accepts JSON that is not strictly well formed, such as unquoted
                // names.
                reader.setLenient(true);

                result = gson.fromJson(reader, ConfigResponse.class);

                // Only successful responses are saved, so the cache path keeps returning the last
                // good file even after a failed or non-zero read.
                if (result != null && result.code == 0) {
                    DCache.putObject(FILE_CACHE_KEY, result);
                }

            } catch (IOException e) {
                // Only IOException is caught here; Gson's unchecked parse exceptions reach the
                // worker thread.
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            ApolloLogger.debug("FileDP#getResponse: " + result);
        }
        return result;
    }
}
