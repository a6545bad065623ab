/*
 * Backs each hand-written route message with a DynamicMessage: a message holds one, its Builder
 * holds a DynamicMessage.Builder of the same descriptor, and subclasses add wrap(),
 * newBuilderForType() and named getters and setters over get, count, has and set. Nested messages
 * and builders are unwrapped to DynamicMessages on the way in. FieldValues routes
 * AbstractMessage's reflective reads to those values, and buildFile makes the descriptors.
 */
package com.didi.map.core;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.DescriptorValidationException;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import unnamed.ExceptionProvidingMessage;

/**
 * Base of the route service messages (RouteProtos, OrderRouteProtos, NaviProtocol and the driver
 * order-route messages), written by hand on protobuf 2.6.1: a message keeps its values in a
 * DynamicMessage of its descriptor, which does the wire format and reflection. Subclasses add the
 * typed getters and builder setters their users call, by field name. The descriptors come from
 * {@link #buildFile}.
 */
public abstract class DescribedMessage extends AbstractMessage implements FieldValues, ExceptionProvidingMessage {


    final DynamicMessage fields;

    protected DescribedMessage(DynamicMessage fields) {
        this.fields = fields;
    }

    /** Reads a message of this type from input, not checking required fields (the parsers do). */
    protected DescribedMessage(Descriptor type, CodedInputStream input, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        // Uses buildPartial, so a message lacking required fields still reads; an I/O failure
        // becomes an InvalidProtocolBufferException through merge.
        this(merge(DynamicMessage.newBuilder(type), input, registry).buildPartial());
    }

    /**
     * Narrows mergeFrom's IOException to InvalidProtocolBufferException, so the constructor and
     * parser need declare only the latter.
     */
    private static DynamicMessage.Builder merge(DynamicMessage.Builder builder, CodedInputStream input,
                                                ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        try {
            return builder.mergeFrom(input, registry);
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /** Parses data as a message of the type; throws if it is malformed or lacks required fields. */
    protected static DynamicMessage parse(Descriptor type, byte[] data) throws InvalidProtocolBufferException {
        return DynamicMessage.parseFrom(type, data);
    }

    /**
     * Resolves a field name against the descriptor; a misspelt name fails at once with an
     * IllegalArgumentException naming both type and field, rather than a null reaching
     * DynamicMessage.
     */
    static FieldDescriptor field(Descriptor type, String name) {
        FieldDescriptor field = type.findFieldByName(name);
        if (field == null) {
            throw new IllegalArgumentException(type.getName() + " has no field " + name);
        }
        return field;
    }

    /** The value of a field; a message field gives a DynamicMessage. */
    protected Object get(String name) {
        // An unset singular field gives its default, such as 0 or a default message, never null.
        return fields.getField(field(getDescriptorForType(), name));
    }

    protected Object get(String name, int index) {
        // Index must be below count(name), else the list lookup throws; the name must be a
        // repeated field.
        return fields.getRepeatedField(field(getDescriptorForType(), name), index);
    }

    protected int count(String name) {
        return fields.getRepeatedFieldCount(field(getDescriptorForType(), name));
    }

    /**
     * Meant for singular fields, as protobuf's hasField rejects a repeated one; OrderRouteResponse
     * uses it to tell an unset DriverPoint from one at 0, 0.
     */
    protected boolean has(String name) {
        return fields.hasField(field(getDescriptorForType(), name));
    }

    /** The values of message fields are kept as DynamicMessages. */
    static Object unwrap(Object value) {
        if (value instanceof Builder) {
            value = ((Builder<?, ?>) value).build();
        }
        // Message wrappers give their DynamicMessage so that getters, which cast nested values to
        // DynamicMessage, never meet a wrapper; other values pass through.
        return value instanceof DescribedMessage ? ((DescribedMessage) value).fields : value;
    }

    @Override
    public MessageOrBuilder values() {
        return fields;
    }

    @Override
    public Descriptor getDescriptorForType() {
        return fields.getDescriptorForType();
    }

    @Override
    public boolean isInitialized() {
        return fields.isInitialized();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Serialization is exactly the DynamicMessage's, so these bytes parse back with parse()
        // and the same descriptor.
        fields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        return fields.getSerializedSize();
    }

    /**
     * Each subclass returns its own empty builder; toBuilder, the parser, clone and the default
     * instance all start from it.
     */
    @Override
    public abstract Builder<?, ?> newBuilderForType();

    @Override
    public Builder<?, ?> toBuilder() {
        // Starts empty and merges a copy of the values, so changes to the builder leave this
        // message as it was.
        Builder<?, ?> builder = newBuilderForType();
        builder.fields.mergeFrom(fields);
        return builder;
    }

    @Override
    public DescribedMessage getDefaultInstanceForType() {
        return newBuilderForType().buildPartial();
    }

    @Override
    public Parser<DescribedMessage> getParserForType() {
        // A new parser on each call; it reads into a fresh builder of the same subclass and
        // returns it unchecked, while AbstractParser's parseFrom methods add the required-field
        // check.
        return new AbstractParser<DescribedMessage>() {
            @Override
            public DescribedMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
                    throws InvalidProtocolBufferException {
                Builder<?, ?> builder = newBuilderForType();
                // mergeFrom returns builder.fields itself, so its result is not needed.
                merge(builder.fields, input, registry);
                return builder.buildPartial();
            }
        };
    }

    @Override
    public UninitializedMessageException newUninitializedException() {
        return new UninitializedMessageException(findInitializationErrors());
    }

    /**
     * Builder of a message type M; B is the builder's own type.
     */
    public abstract static class Builder<M extends DescribedMessage, B extends Builder<M, B>>
            extends AbstractMessage.Builder<B> implements FieldValues {

        final DynamicMessage.Builder fields;

        protected Builder(Descriptor type) {
            fields = DynamicMessage.newBuilder(type);
        }

        /** Wraps built values into the message type. */
        protected abstract M wrap(DynamicMessage values);

        /**
         * The unchecked cast relies on each subclass naming itself as B, as the builders here do.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }

        /** Sets a field by name; message fields take a message or a builder of it. */
        protected B set(String name, Object value) {
            // Looks the descriptor up by name, then goes through setField, so the value is
            // unwrapped and type-checked like any reflective set; the builder is returned for
            // chaining.
            return setField(field(fields.getDescriptorForType(), name), value);
        }

        @Override
        public M build() {
            // Built first and checked after, so the error can list every missing field at once.
            M message = buildPartial();
            if (!message.isInitialized()) {
                throw message.newUninitializedException();
            }
            return message;
        }

        @Override
        public M buildPartial() {
            return wrap(fields.buildPartial());
        }

        @Override
        @SuppressWarnings("unchecked")
        public B clone() {
            // Snapshots the values, lets a wrapped message pick the right builder subclass, then
            // copies the values into it; this builder is left as it was.
            DynamicMessage values = fields.buildPartial();
            B copy = (B) wrap(values).newBuilderForType();
            copy.fields.mergeFrom(values);
            return copy;
        }

        @Override
        public B clear() {
            fields.clear();
            return self();
        }

        @Override
        public B mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            fields.mergeFrom(input, registry);
            return self();
        }

        @Override
        public Descriptor getDescriptorForType() {
            return fields.getDescriptorForType();
        }

        @Override
        public DynamicMessage.Builder newBuilderForField(FieldDescriptor field) {
            return fields.newBuilderForField(field);
        }

        @Override
        public B setField(FieldDescriptor field, Object value) {
            // Every reflective set, including the named setters and AbstractMessage's generic
            // merges, passes through unwrap here.
            fields.setField(field, unwrap(value));
            return self();
        }

        @Override
        public B clearField(FieldDescriptor field) {
            fields.clearField(field);
            return self();
        }

        @Override
        public B setRepeatedField(FieldDescriptor field, int index, Object value) {
            fields.setRepeatedField(field, index, unwrap(value));
            return self();
        }

        @Override
        public B addRepeatedField(FieldDescriptor field, Object value) {
            fields.addRepeatedField(field, unwrap(value));
            return self();
        }

        @Override
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            fields.setUnknownFields(unknownFields);
            return self();
        }

        @Override
        public MessageOrBuilder values() {
            return fields;
        }

        @Override
        public M getDefaultInstanceForType() {
            return wrap(DynamicMessage.getDefaultInstance(fields.getDescriptorForType()));
        }

        @Override
        public boolean isInitialized() {
            return fields.isInitialized();
        }
    }

    /**
     * Builds a .proto file's descriptor from a compact schema: one array per message, its name
     * followed by "Field:type" entries numbered from 1, where type is a scalar (int32, sint32,
     * int64, float, bool, string, bytes...) or a message ("Point" in this file, ".route.Point" in a
     * dependency), prefixed by '*' for a repeated field. All fields are optional.
     */
    public static FileDescriptor buildFile(String name, String pkg, String[][] messages, FileDescriptor... dependencies) {
        // Each dependency is named by its file name and passed again to buildFrom, so names such
        // as .route.Point resolve; a dependency must already be built.
        FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder().setName(name).setPackage(pkg);
        for (FileDescriptor dependency : dependencies) {
            file.addDependency(dependency.getName());
        }
        for (String[] message : messages) {
            DescriptorProto.Builder type = file.addMessageTypeBuilder().setName(message[0]);
            for (int i = 1; i < message.length; i++) {
                String[] field = message[i].split(":");
                // A leading '*' marks a repeated field, so "Events:*TrafficEventItem" gives a
                // repeated field of type TrafficEventItem.
                boolean repeated = field[1].startsWith("*");
                String typeName = repeated ? field[1].substring(1) : field[1];
                // The field number is the entry's position in its array, so a message's first
                // field is 1.
                FieldDescriptorProto.Builder f = type.addFieldBuilder().setName(field[0]).setNumber(i)
                        .setLabel(repeated ? FieldDescriptorProto.Label.LABEL_REPEATED : FieldDescriptorProto.Label.LABEL_OPTIONAL);
                try {
                    // A scalar type name maps to its TYPE_ constant, so int32 becomes TYPE_INT32;
                    // valueOf throws for any name that is not one.
                    f.setType(FieldDescriptorProto.Type.valueOf("TYPE_" + typeName.toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException notScalar) {
                    // Any other name is a message: a leading dot keeps it absolute, else it is put
                    // under this file's package, so GeoPoint in package driverroute becomes
                    // .driverroute.GeoPoint.
                    f.setType(FieldDescriptorProto.Type.TYPE_MESSAGE)
                            .setTypeName(typeName.startsWith(".") ? typeName : "." + pkg + "." + typeName);
                }
            }
        }
        try {
            // Cross-references are resolved here, so an unknown message name or a duplicate field
            // name fails at this point.
            return FileDescriptor.buildFrom(file.build(), dependencies);
        } catch (DescriptorValidationException e) {
            // Made unchecked since the callers build descriptors in static initializers, where a
            // bad schema then stops the class from loading.
            throw new IllegalStateException("bad schema of " + name, e);
        }
    }
}

/** The reading side that messages and builders share: all of it goes to their DynamicMessage values. */
interface FieldValues extends MessageOrBuilder {
    /**
     * The values to read: the DynamicMessage of a message or the DynamicMessage.Builder of a
     * builder.
     */
    MessageOrBuilder values();

    /**
     * AbstractMessage's reflection-based work, such as equals, hashCode and toString, reads
     * through these methods.
     */
    @Override
    default Map<FieldDescriptor, Object> getAllFields() {
        return values().getAllFields();
    }

    @Override
    default boolean hasField(FieldDescriptor field) {
        return values().hasField(field);
    }

    @Override
    default Object getField(FieldDescriptor field) {
        return values().getField(field);
    }

    @Override
    default int getRepeatedFieldCount(FieldDescriptor field) {
        return values().getRepeatedFieldCount(field);
    }

    @Override
    default Object getRepeatedField(FieldDescriptor field, int index) {
        return values().getRepeatedField(field, index);
    }

    @Override
    default UnknownFieldSet getUnknownFields() {
        return values().getUnknownFields();
    }
}
