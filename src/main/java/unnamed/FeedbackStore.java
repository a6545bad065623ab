/*
 * Keeps the upload log URL in a persistent key-value store with one shared instance.
 * SingletonHolder builds that instance from the Application context when the first getInstance
 * call touches it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class FeedbackStore extends PersistentStore {
  private static final String STORE_NAME = "provider_feedback_store";

  private FeedbackStore(Context context) {
    super(context, STORE_NAME);
  }

  private static final String UPLOAD_LOG_URL_KEY = "upload_log_url";

  static class SingletonHolder {
    private static final FeedbackStore INSTANCE =
      new FeedbackStore(ContextProvider.get(Application.class));

    private SingletonHolder() {}
  }

  public static synchronized FeedbackStore getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public String getUploadLogUrl() {
    // The stored value is cast to String, so anything put under this key must be a String or null.
    return (String) get(UPLOAD_LOG_URL_KEY);
  }

  public void setUploadLogUrl(String url) {
    put(UPLOAD_LOG_URL_KEY, url);
  }
}
