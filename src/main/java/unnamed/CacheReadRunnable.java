/*
 * Reads the last response that FileDataSource saved from its config file and reports it as data or
 * as empty. It runs on the thread started by FileDataSource.getFromCache.
 */
package unnamed;

class CacheReadRunnable implements Runnable {
    final FileDataSource owner;
    final DataSource.CacheCallback callback;
    CacheReadRunnable(FileDataSource owner, DataSource.CacheCallback callback){
        this.owner = owner;
        this.callback = callback;
    }
    @Override
    public void run() {
        // This key matches FileDataSource's FILE_CACHE_KEY, which readFromFile writes only for
        // code 0 responses.
        ConfigResponse configResponse = DCache.getObject("cache_key_last_response_from_file", ConfigResponse.class);
        // A response with no toggles is reported as empty, just like a missing one.
        if (configResponse != null && configResponse.getToggles().size() > 0) {
            callback.onSuccess(new ResponseData(configResponse.version, configResponse.getToggles()));
        } else {
            callback.onEmpty();
        }
    }
}
