package unnamed;

import java.util.Map;

/**
 * Type of the params handed to a body converter named by @BodyConverter.
 */
class ParamsMapType extends TypeHolder<Map<String, Object>> {
  ParamsMapType(HttpInvoker invoker) {
  }
}
