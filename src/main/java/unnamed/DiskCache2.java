package unnamed;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded LRU cache of byte values, one file per key in a directory, with a journal that
 * rebuilds the index when the cache is opened again. Journal lines: "CLEAN key length",
 * "READ key", "REMOVE key". Keys are file names without spaces. FlushTask2 flushes the journal
 * on a background thread and compacts it once most of its lines are stale.
 */
public final class DiskCache2 implements Closeable {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int COMPACT_THRESHOLD = 2000;

    private final File directory;
    private final File journalFile;
    private final long maxSize;
    // Access order: the eldest entry is the least recently used.
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final ExecutorService executor =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final FlushTask2 flushTask = new FlushTask2(this);
    private long size;
    Writer journal;
    /** Journal lines that no longer describe a live entry. */
    int operationCount;

    private DiskCache2(File directory, long maxSize) {
        this.directory = directory;
        this.journalFile = new File(directory, "journal");
        this.maxSize = maxSize;
    }

    public static DiskCache2 open(File directory, long maxSize) throws IOException {
        DiskCache2 cache = new DiskCache2(directory, maxSize);
        directory.mkdirs();
        if (cache.journalFile.exists()) {
            cache.readJournal();
        }
        cache.journal = cache.openJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        int lines = 0;
        LineReader reader = new LineReader(new FileInputStream(journalFile), UTF_8);
        try {
            while (true) {
                String[] parts = reader.readLine().split(" ");
                lines++;
                if (parts[0].equals("CLEAN")) {
                    size += Long.parseLong(parts[2]) - length(entries.put(parts[1], Long.valueOf(parts[2])));
                } else if (parts[0].equals("REMOVE")) {
                    size -= length(entries.remove(parts[1]));
                } else {
                    entries.get(parts[1]);
                }
            }
        } catch (EOFException end) {
            // Every finished line has been read.
        } finally {
            reader.close();
        }
        operationCount = lines - entries.size();
    }

    private Writer openJournal() throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), UTF_8));
    }

    private static long length(Long value) {
        return value == null ? 0 : value;
    }

    /** Returns the value of key, or null. */
    public synchronized byte[] get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        byte[] data = Files.readAllBytes(new File(directory, key).toPath());
        append("READ " + key);
        return data;
    }

    /** Stores the value, then drops the least recently used entries while over the size limit. */
    public synchronized void put(String key, byte[] data) throws IOException {
        Files.write(new File(directory, key).toPath(), data);
        size += data.length - length(entries.put(key, (long) data.length));
        append("CLEAN " + key + " " + data.length);
        while (size > maxSize) {
            remove(entries.keySet().iterator().next());
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        Long length = entries.remove(key);
        if (length == null) {
            return false;
        }
        size -= length;
        new File(directory, key).delete();
        append("REMOVE " + key);
        return true;
    }

    private void append(String line) throws IOException {
        journal.write(line + '\n');
        operationCount++;
        executor.submit(flushTask);
    }

    void writeJournal() throws IOException {
        journal.flush();
    }

    boolean needsCompaction() {
        return operationCount >= COMPACT_THRESHOLD && operationCount >= entries.size();
    }

    /** Rewrites the journal with one CLEAN line per live entry, in LRU order. */
    void compact() throws IOException {
        journal.close();
        File temp = new File(directory, "journal.tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(temp), UTF_8));
        try {
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write("CLEAN " + entry.getKey() + " " + entry.getValue() + '\n');
            }
        } finally {
            writer.close();
        }
        if (!temp.renameTo(journalFile)) {
            throw new IOException("cannot replace " + journalFile);
        }
        journal = openJournal();
    }

    @Override
    public synchronized void close() throws IOException {
        if (journal != null) {
            journal.close();
            journal = null;
            executor.shutdown();
        }
    }
}
