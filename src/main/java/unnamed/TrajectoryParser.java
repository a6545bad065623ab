/*
 * Builds RouteProtos.Trajectory messages from a coded stream; the parsePartialFrom override only
 * delegates to parseTrajectory.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

public final class TrajectoryParser extends AbstractMessageParser {
    /**
     * Reads through Trajectory's stream constructor with a null third argument; any
     * InvalidProtocolBufferException reaches the caller uncaught.
     */
    public RouteProtos.Trajectory parseTrajectory(CodedInputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return new RouteProtos.Trajectory(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(CodedInputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseTrajectory(input, extensionRegistry);
    }
}
