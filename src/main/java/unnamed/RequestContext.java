/*
 * Exposes a protobuf request builder with a field-keyed attribute map, a route descriptor, unknown
 * fields and per-field lookups, plus isValid from Checkable.
 */
package unnamed;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.util.Map;

public interface RequestContext extends Checkable {

  Map<FieldDescriptor, Object> getAttributes();

  Message.Builder getRequestBuilder();

  Descriptor getRouteDescriptor();

  UnknownFieldSet getRouteState();

  boolean containsKey(FieldDescriptor field);

  Object getValue(FieldDescriptor field);
}
