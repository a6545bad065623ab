/*
 * Keeps the app's properties as name/value pairs in insertion order behind synchronized accessors,
 * seeded at construction with the package's version and the Android release, and joins them into
 * one string on toString().
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's properties sent with every HTTP call: toString() is the User-Agent, each entry as
 * "name/value", e.g. "com.didichuxing.provider/1.1.3 Android/15".
 */
class AppPropertyStore implements KeyValueStore {
  /**
   * A LinkedHashMap keeps entries in first-insertion order, and putting an existing key again
   * changes only its value, so the package entry stays at the front of the string.
   */
  private final Map<String, String> properties = new LinkedHashMap<String, String>();

  AppPropertyStore(Context context) {
    put(context.getPackageName(), AppConfig.VERSION_NAME);
    put("Android", Build.VERSION.RELEASE);
  }

  @Override
  public synchronized String get(String key) {
    return properties.get(key);
  }

  @Override
  public synchronized void put(String key, String value) {
    properties.put(key, value);
  }

  @Override
  public synchronized boolean containsKey(String key) {
    return properties.containsKey(key);
  }

  @Override
  public synchronized String toString() {
    StringBuilder agent = new StringBuilder();
    for (Map.Entry<String, String> property : properties.entrySet()) {
      // The space goes only between entries: an empty map yields "", and entries a=1 then b=2
      // yield "a/1 b/2".
      if (agent.length() > 0) {
        agent.append(' ');
      }
      agent.append(property.getKey()).append('/').append(property.getValue());
    }
    return agent.toString();
  }
}
