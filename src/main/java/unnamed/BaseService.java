package unnamed;

/**
 * On a proxy, these methods go to the handler's setValue with their first argument.
 */
public interface BaseService {
  /**
   * Cancels the calls tagged with the given request id.
   */
  void cancel(Object tag);
}
