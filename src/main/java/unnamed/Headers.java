/*
 * Ordered collection of multipart headers that also groups each header under its lower-cased name.
 * Iteration follows insertion order and cannot modify the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Headers implements Iterable<Header> {
  private final List<Header> entries;
  private final Map<String, List<Header>> index;

  public Headers() {
    entries = new ArrayList<>();
    index = new HashMap<>();
  }

  public void add(final String name, final String value) {
    add(new Header(name, value));
  }

  public void add(final Header header) {
    if (header != null) {
      // Locale.US keeps lower-casing independent of the device locale. Null headers are dropped,
      // and repeated names are kept as separate entries in both structures.
      final String key = header.getName().toLowerCase(Locale.US);
      List<Header> headers = index.get(key);
      if (headers == null) {
        headers = new ArrayList<>();
        index.put(key, headers);
      }
      headers.add(header);
      entries.add(header);
    }
  }

  @Override
  public Iterator<Header> iterator() {
    return Collections.unmodifiableList(entries).iterator();
  }

  @Override
  public String toString() {
    return entries.toString();
  }
}
