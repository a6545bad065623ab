package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * A simple abstract class to make pooling objects easier.
 *
 * @param <T> The type of object being pooled.
 */
abstract class ObjectPool<T extends Poolable> {
  /**
   * Maximum number of idle objects kept. Anything released beyond it is not retained.
   */
  private static final int POOL_SIZE = 20;
  private final Queue<T> pool = Util.createQueue(POOL_SIZE);

  /**
   * Returns a new instance of the object.
   */
  protected abstract T create();

  /**
   * Hands out a pooled object if one is idle, otherwise a new one from create(). Objects are
   * returned as released, not reset.
   */
  protected T acquire() {
    final T result = pool.poll();
    if (result == null) {
      return create();
    }
    return result;
  }

  /**
   * When the pool already holds POOL_SIZE objects, the value is dropped rather than queued.
   */
  public void release(T value) {
    if (pool.size() < POOL_SIZE) {
      pool.offer(value);
    }
  }
}
