package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several values per key, with the keys in least-recently-used order: get(key) makes the key the
 * most recent and takes one of its values; a key that was only put is the least recent; removeLast
 * takes a value of the least recent key that has one. Keys found already mapped are recycled.
 */
class GroupedMap<K extends Poolable, V> {
    private final Group<K, V> head = new Group<>(null);
    private final Map<K, Group<K, V>> groups = new HashMap<>();

    public void put(K key, V value) {
        Group<K, V> group = groups.get(key);
        if (group == null) {
            group = new Group<>(key);
            group.link(head.prev, head);
            groups.put(key, group);
        } else {
            key.recycle();
        }
        group.values.add(value);
    }

    public V get(K key) {
        Group<K, V> group = groups.get(key);
        if (group == null) {
            group = new Group<>(key);
            groups.put(key, group);
        } else {
            key.recycle();
            group.unlink();
        }
        group.link(head, head.next);
        return group.removeLast();
    }

    public V removeLast() {
        for (Group<K, V> last = head.prev; last != head; last = last.prev) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }
            last.unlink();
            groups.remove(last.key);
            last.key.recycle();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GroupedMap( ");
        for (Group<K, V> group = head.next; group != head; group = group.next) {
            sb.append('{').append(group.key).append(':').append(group.values.size()).append("}, ");
        }
        return sb.append(" )").toString();
    }

    private static final class Group<K, V> {
        final K key;
        final List<V> values = new ArrayList<>();
        Group<K, V> prev = this;
        Group<K, V> next = this;

        Group(K key) {
            this.key = key;
        }

        V removeLast() {
            return values.isEmpty() ? null : values.remove(values.size() - 1);
        }

        void link(Group<K, V> before, Group<K, V> after) {
            prev = before;
            next = after;
            before.next = this;
            after.prev = this;
        }

        void unlink() {
            prev.next = next;
            next.prev = prev;
        }
    }
}
