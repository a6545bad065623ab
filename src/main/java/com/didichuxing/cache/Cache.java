package com.didichuxing.cache;

import java.io.Serializable;
import java.util.Map;

/**
 * A key-value cache (DiskCache on files, LayeredCache with memory in front of it).
 */
public interface Cache {

    /**
     * One cached value: its parceled bytes with its header fields. Serializable, because
     * DiskCache.put parcels whatever it is given with Parcel.writeValue, LayeredCache's entries
     * included.
     */
    class Entry implements Serializable {
        public byte[] data;
        public String tag;
        public long date;
        public long modified;
        public long expiry;
        public long softExpiry;
        public Map<String, String> headers;
    }

    boolean contains(String key);

    <T> T get(String key);

    /** Gets the cache ready (for a disk cache: reads what is on disk). */
    void initialize();

    /** Expires the entry: softly, or fully when fullExpire is true. */
    void invalidate(String key, boolean fullExpire);

    /** Returns whether the value was stored. */
    boolean put(String key, Object value);

    void remove(String key);

    void clear();
}
