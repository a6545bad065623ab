/*
 * Service type that adds a cancel operation on top of BaseService.
 */
package unnamed;

public interface Cancelable extends BaseService {
  void cancel();
}
