package unnamed;

/**
 * An object an ObjectPool hands out again; recycle gives it back to its pool.
 */
interface Poolable {
    void recycle();
}
