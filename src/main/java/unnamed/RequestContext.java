package unnamed;

import com.didi.map.core.Schema;

import java.util.Map;

/**
 * Read access to request attributes keyed by field, plus the builder and state.
 */
public interface RequestContext extends Checkable {

  Map<Schema.FieldInfo, Object> getAttributes();

  RequestBuilder getRequestBuilder();

  Schema.MessageInfo getRouteDescriptor();

  RouteState getRouteState();

  boolean containsKey(Schema.FieldInfo field);

  Object getValue(Schema.FieldInfo field);
}
