/*
 * Contract for a two-step loader: a cache read that reports data or empty, and a fresh fetch that
 * reports data, failure or not modified.
 */
package unnamed;

public interface DataSource<T> {
    void getFromCache(final CacheCallback<T> callback);
    void fetchFromNetwork(final NetworkCallback<T> callback);

    interface CacheCallback<T> {
        void onSuccess(T data);
        void onEmpty();
    }

    interface NetworkCallback<T> {
        void onSuccess(T data);
        void onFailure();
        void onNotModified();
    }
}
