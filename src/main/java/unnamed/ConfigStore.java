/*
 * Stores the trip polling period under one key in a named persistent store. When the key is absent
 * or holds null it returns 10000; TripManager uses the value as its Timer period.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class ConfigStore extends PersistentStore {
  private static final String STORE_NAME = "sofa_conf_store";
  private static final String POLLING_INTERVAL_KEY = "polling_interval";

  private static final long DEFAULT_POLLING_INTERVAL = 10000L;

  public static final ConfigStore getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private ConfigStore(Context context) {
    super(context, STORE_NAME);
  }

  public long getPollingInterval() {
    if (!contains(POLLING_INTERVAL_KEY)) {
      return DEFAULT_POLLING_INTERVAL;
    }
    // The stored value must be a Long; setPollingInterval boxes its long argument, so values
    // written through it pass this cast.
    Long interval = (Long) get(POLLING_INTERVAL_KEY);
    if (interval == null) {
      return DEFAULT_POLLING_INTERVAL;
    }
    return interval + 0;
  }

  public void setPollingInterval(long interval) {
    put(POLLING_INTERVAL_KEY, interval);
  }

  static final class InstanceHolder {
    /**
     * Built on the first getInstance call, when the holder class is initialised; class
     * initialisation runs only once.
     */
    private static final ConfigStore INSTANCE =
        new ConfigStore(ContextProvider.get(Application.class));

    private InstanceHolder() {}
  }
}
