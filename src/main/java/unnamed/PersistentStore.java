/*
 * Base class for a named key-value store kept on disk. The constructor wraps a DiskCache in a
 * LayeredCache and initializes it; the DiskCache's file is named after the store and sits inside
 * the app's private "store" directory. Every data method then delegates to that cache. Two
 * subclasses given the same name use the same file.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class PersistentStore extends EventBusWrapper {

    private final Context appContext;
    private final String storeName;
    private final LayeredCache store;

    protected PersistentStore(Context myContext, String myStoreName){
        this.appContext = myContext.getApplicationContext();
        this.storeName = myStoreName;
        this.store = new LayeredCache(new DiskCache(myContext, new File(myContext.getDir("store", Context.MODE_PRIVATE), this.storeName)));
        this.store.initialize();
    }

    public Context getContext() {
        return appContext;
    }

    public String getStoreName(){
        return storeName;
    }

    public boolean contains(String key){
        return store.contains(key);
    }

    public <T> T get(String key){
        return store.get(key);
    }

    public boolean put(String key, Object value){
        return store.put(key, value);
    }

    public void remove(String key){
        store.remove(key);
    }

    public void clear(){
        store.clear();
    }
}
