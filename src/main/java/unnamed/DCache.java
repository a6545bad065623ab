/*
 * A static facade over a file-backed key/value cache in the app's private "apollo" directory, in
 * its "cache" subdirectory, with one file per key named by CacheKeyHash.hash(key). init must run
 * first: until then every getter returns null and every put or clear does nothing. Strings are
 * stored as text, JSON arrays and objects go through their string form, and other objects go
 * through Gson. Per-key read/write locks coordinate threads, and an entry that fails to parse is
 * deleted. When the first write creates a key's file, a same-named file in the older cache-dir
 * location is copied in and removed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCache {

    /**
     * Null until init runs; each static method checks it before delegating.
     */
    private static FileCache cache;

    public static void init(Context context) {
        // Calling init again replaces the instance together with its lock map.
        cache = new FileCache(context);
    }

    public static JSONArray getJsonArray(String key) {
        ApolloLogger.debug("DCache#getJsonArray: " + key);
        return cache == null ? null : cache.getJsonArray(key);
    }

    public static void putJsonArray(String key, JSONArray value) {
        ApolloLogger.debug("DCache#putJsonArray: " + key);
        if (cache != null) {
            cache.putJsonArray(key, value);
        }
    }

    public static JSONObject getJsonObject(String key) {
        ApolloLogger.debug("DCache#getJsonObject: " + key);
        return cache == null ? null : cache.getJsonObject(key);
    }

    public static void putJsonObject(String key, JSONObject value) {
        ApolloLogger.debug("DCache#putJsonObject: " + key);
        if (cache != null) {
            cache.putJsonObject(key, value);
        }
    }

    public static void putString(String key, String value) {
        ApolloLogger.debug("DCache#putString: " + key);
        if (cache != null) {
            cache.putString(key, value);
        }
    }

    public static String getString(String key) {
        ApolloLogger.debug("DCache#getString: " + key);
        return cache == null ? null : cache.getString(key);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        ApolloLogger.debug("DCache#getObject: " + key);
        return cache == null ? null : cache.getObject(key, clazz);
    }

    public static <T> void putObject(String key, T value) {
        ApolloLogger.debug("DCache#putObject: " + key);
        if (cache != null) {
            cache.putObject(key, value);
        }
    }

    public static void clearCache(String key) {
        ApolloLogger.debug("DCache#clearCache: " + key);
        if (cache != null) {
            cache.clearCache(key);
        }
    }

    /**
     * Keeps the Context that getFile uses to resolve directories, plus the per-key locks that
     * every public method takes before it touches a file.
     */
    static class FileCache {
        private Context context;
        /**
         * Values are soft references so that unused locks can be reclaimed; getLock makes a new
         * one on demand. All access is synchronized on this map.
         */
        private Map<String, SoftReference<ReentrantReadWriteLock>> locks = new HashMap<>();

        private FileCache(Context context) {
            this.context = context;
        }

        /**
         * 先调用getString,再用转成JSONArray
         */
        public JSONArray getJsonArray(String key) {
            JSONArray jsonArray = null;

            // getString gives null for an empty key or a read error and "" for a missing file;
            // isEmpty skips parsing in both cases, so the result is null.
            String s = getString(key);
            if (!TextUtils.isEmpty(s)) {
                try {
                    jsonArray = new JSONArray(s);
                } catch (JSONException e) {
                    ApolloLogger.error("JSONException while DCache#getJsonArray: " + e.getMessage());
                    // Removing the unparseable file makes later reads return null at once instead
                    // of failing again. This runs after getString has released its read lock, so
                    // taking the write lock here cannot block on this thread's own read lock.
                    clearCache(key);
                }
            }

            return jsonArray;
        }

        /**
         * JSONArray转成String，再用调用putString保存
         */
        public void putJsonArray(String key, JSONArray value) {
            // A null value is ignored and the stored entry stays unchanged, unlike putString,
            // which stores "" for null.
            if (value != null) {
                putString(key, value.toString());
            }
        }

        /**
         * 先调用getString,再用转成JSONObject
         */
        public JSONObject getJsonObject(String key) {
            JSONObject jsonObject = null;

            String s = getString(key);
            // Same flow as getJsonArray: an absent or empty entry gives null, and malformed JSON
            // is deleted.
            if (!TextUtils.isEmpty(s)) {
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    ApolloLogger.error("JSONException while DCache#getJsonObject: " + e.getMessage());
                    clearCache(key);
                }
            }

            return jsonObject;
        }

        /**
         * JSONObject转成String，再用调用putString保存
         */
        public void putJsonObject(String key, JSONObject value) {
            if (value != null) {
                putString(key, value.toString());
            }
        }

        public void putString(String key, String value) {
            // An empty or null key is ignored without error.
            if (!TextUtils.isEmpty(key)) {
                if (value == null) {
                    // A null value becomes "", which getString later returns as "" and the JSON
                    // getters turn into null.
                    value = "";
                }

                ReentrantReadWriteLock readWriteLock = getLock(key);
                readWriteLock.writeLock().lock();
                try {
                    // create=true makes the file (and migrates an old copy) if needed; writeFile
                    // only writes to a file that already exists.
                    File file = getFile(key, true);
                    if (file != null) {
                        writeFile(file, value);
                    }
                } finally {
                    readWriteLock.writeLock().unlock();
                }
            }
        }

        /**
         * Returns null for an empty key, "" when no file exists, otherwise the file's lines joined
         * without separators, or null if reading fails.
         */
        public String getString(String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            ReentrantReadWriteLock readWriteLock = getLock(key);
            readWriteLock.readLock().lock();
            try {
                // create=false so that a read never creates an empty file or triggers migration.
                File file = getFile(key, false);
                if (file != null) {
                    return readFile(file);
                }
                return "";
            } finally {
                readWriteLock.readLock().unlock();
            }
        }

        /**
         * Deserializes the key's file with Gson and returns null when the key is empty, the file
         * is missing or parsing throws; returning from inside the try still runs the finally
         * blocks that close the streams and release the read lock.
         */
        public <T> T getObject(String key, Class<T> clazz) {
            if (!TextUtils.isEmpty(key)) {
                boolean broken = false;
                ReentrantReadWriteLock readWriteLock = getLock(key);
                readWriteLock.readLock().lock();
                try {
                    File file = getFile(key, false);
                    if (file != null && file.exists()) {
                        FileInputStream fileInputStream = null;
                        BufferedReader bufferedReader = null;
                        try {
                            fileInputStream = new FileInputStream(file);
                            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream), 1024);
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(bufferedReader);
                            // Lenient mode accepts relaxed JSON syntax that strict mode would
                            // reject.
                            reader.setLenient(true);
                            return gson.fromJson(reader, clazz);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ApolloLogger.error("Exception while DCache#getObject: " + e.getMessage());
                            broken = true;
                        } finally {
                            IOUtils.closeQuietly(bufferedReader);
                            IOUtils.closeQuietly(fileInputStream);
                        }
                    }
                } finally {
                    readWriteLock.readLock().unlock();
                }
                // 读锁不能升级为写锁，释放读锁后再清除
                if (broken) {
                    clearCache(key);
                }
            }
            return null;
        }

        public <T> void putObject(String key, T value) {
            // A null value or empty key writes nothing, so an existing entry is kept.
            if (!TextUtils.isEmpty(key) && value != null) {
                ReentrantReadWriteLock readWriteLock = getLock(key);
                readWriteLock.writeLock().lock();
                try {
                    File file = getFile(key, true);
                    // The exists check fails only if getFile could not create the file;
                    // FileOutputStream then truncates the old content before Gson writes.
                    if (file != null && file.exists()) {
                        FileOutputStream fileOutputStream = null;
                        BufferedWriter bufferedWriter = null;
                        try {
                            fileOutputStream = new FileOutputStream(file);
                            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                            Gson gson = new Gson();
                            gson.toJson(value, bufferedWriter);
                            bufferedWriter.flush();
                            // Closing inside the try makes flush or close errors land in the
                            // catch; the second close in finally is then a no-op.
                            bufferedWriter.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ApolloLogger.error("Exception while DCache#putObject: " + e.getMessage());
                        } finally {
                            IOUtils.closeQuietly(bufferedWriter);
                            IOUtils.closeQuietly(fileOutputStream);
                        }
                    }
                } finally {
                    readWriteLock.writeLock().unlock();
                }
            }
        }

        /**
         * Deletes the key's file under the write lock, after which getString returns "" and the
         * other getters return null. The lock entry stays in the map.
         */
        public void clearCache(String key) {
            if (!TextUtils.isEmpty(key)) {
                ReentrantReadWriteLock readWriteLock = getLock(key);
                readWriteLock.writeLock().lock();
                try {
                    File file = getFile(key, false);
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                } finally {
                    readWriteLock.writeLock().unlock();
                }
            }
        }

        /**
         * Synchronizing on the map means that threads asking for the same key at the same time get
         * the same lock object.
         */
        private ReentrantReadWriteLock getLock(String key) {
            synchronized (locks) {
                ReentrantReadWriteLock readWriteLock = null;
                SoftReference<ReentrantReadWriteLock> readWriteLockSoftReference = locks.get(key);
                if (readWriteLockSoftReference != null) {
                    // A lock in use is held in a caller's local variable, so it stays strongly
                    // reachable and its soft reference cannot be cleared mid-use; only idle locks
                    // come back null here.
                    readWriteLock = readWriteLockSoftReference.get();
                }

                if (readWriteLock == null) {
                    //如果没有锁，则创建新锁
                    readWriteLock = new ReentrantReadWriteLock();
                    readWriteLockSoftReference = new SoftReference<>(readWriteLock);
                    locks.put(key, readWriteLockSoftReference);
                }

                return readWriteLock;
            }
        }

        /**
         * Returns the key's file, or null when the key is empty, the context is null, the file is
         * absent and create is false, or creation or migration throws.
         */
        private File getFile(String key, boolean create) {
            File cacheFile = null;

            if (!TextUtils.isEmpty(key) && context != null) {
                String dirPath = context.getDir("apollo", Context.MODE_PRIVATE).getPath() + File.separator + "cache";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if the directory still does not exist,
                    // createNewFile throws and the method returns null.
                    dir.mkdirs();
                }

                // Names come from hashing the key, so the same key always maps to the same file in
                // both the new and the old directory.
                String cacheFileName = CacheKeyHash.hash(key);
                cacheFile = new File(dir, cacheFileName);

                if (!cacheFile.exists()) {
                    if (create) {
                        try {
                            // Migration is tied to creation, so it happens at most once per key,
                            // when the new file does not yet exist.
                            cacheFile.createNewFile();

                            // 将历史缓存的文件转移到新缓存目录
                            File oldDir = new File(context.getCacheDir(), "apollo");
                            File oldFile = new File(oldDir, cacheFileName);
                            if (oldFile.exists()) {
                                InputStream in = new FileInputStream(oldFile);
                                OutputStream out = null;
                                try {
                                    out = new FileOutputStream(cacheFile);
                                    IOUtils.copy(in, out);
                                } finally {
                                    IOUtils.closeQuietly(in);
                                    IOUtils.closeQuietly(out);
                                }

                                oldFile.delete();
                                // File.delete fails on a non-empty directory, so the old directory
                                // goes away only after its last migrated file has been removed.
                                oldDir.delete();
                            }
                        } catch (IOException e) {
                            ApolloLogger.error("IOException while DCache#getFile createNewFile: " + e.getMessage());
                            // Returning null makes putString and putObject skip the write.
                            cacheFile = null;
                        }
                    } else {
                        cacheFile = null;
                    }
                }
            }

            return cacheFile;
        }

        /**
         * readLine drops line terminators, so a file holding "a\nb" reads back as "ab"; JSON
         * survives this because raw newlines can only appear between tokens.
         */
        private String readFile(File file) {
            if (file == null || !file.exists()) {
                return null;
            }

            BufferedReader bufferedReader = null;
            String text = "";

            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    text += line;
                }
                return text;
            } catch (IOException e) {
                e.printStackTrace();
                ApolloLogger.error("IOException while DCache#readFile: " + e.getMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApolloLogger.error("IOException while DCache#readFile finally: " + e.getMessage());
                    }
                }
            }

            return null;
        }

        /**
         * FileWriter without append truncates the file first. The method returns true once the
         * text is handed to the buffer, and flush or close errors in finally are only logged;
         * putString ignores the result.
         */
        private boolean writeFile(File file, String text) {
            if (file == null || !file.exists() || text == null) {
                return false;
            }

            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
                bufferedWriter.write(text);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                ApolloLogger.error("IOException while DCache#writeFile: " + e.getMessage());
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ApolloLogger.error("IOException while DCache#writeFile finally: " + e.getMessage());
                    }
                }
            }

            return false;
        }
    }
}
