package unnamed;

import com.didi.map.core.MessageParseException;
import com.didi.map.core.RouteProtos;

/**
 * Parses a Trajectory from the reader. parsePartialFrom delegates here, so both give the same
 * object.
 */
public final class TrajectoryParser extends AbstractMessageParser {
    public RouteProtos.Trajectory parseTrajectory(ByteReader input, ExtensionRegistry extensionRegistry) throws MessageParseException {
        return new RouteProtos.Trajectory(input, extensionRegistry, null);
    }

    @Override
    public Object parsePartialFrom(ByteReader input, ExtensionRegistry extensionRegistry)
            throws MessageParseException {
        return parseTrajectory(input, extensionRegistry);
    }
}
