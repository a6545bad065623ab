package unnamed;

import com.bumptech.glide.Priority;

/**
 * Loads data of type T at a given priority.
 * @param <T> The type of the data.
 */
public interface PriorityDataLoader<T> {

  /**
   * Blocking load at the given Glide priority; failures surface as exceptions.
   */
  T loadData(Priority priority) throws Exception;

  void cleanup();

  String getId();

  void cancel();
}
