package unnamed;

import java.util.Map;

/**
 * Type of the params written by the default form body.
 */
class ResultMapType extends TypeHolder<Map<String, Object>> {
  ResultMapType(HttpInvoker invoker) {
  }
}
