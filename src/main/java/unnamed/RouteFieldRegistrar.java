/*
 * Runs when the RouteProtos file descriptor is built and binds each message type to its descriptor
 * and reflection accessor table. It stores the file descriptor first, then takes message types by
 * index 0 to 7, which follow their declaration order in the proto file, so reordering messages
 * there means renumbering here. Each string array lists field names in field order, and
 * FieldAccessorTable finds the generated getters by reflection from them, so a renamed field must
 * be renamed here too.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class RouteFieldRegistrar implements FileDescriptor.InternalDescriptorAssigner {

    /**
     * Returning null tells protobuf that no extensions need registering for this file.
     */
    @Override
    public ExtensionRegistry assignDescriptors(FileDescriptor registry) {

        // Must run first, because every later line reads the descriptor set here.
        RouteProtos.setDescriptor(registry);

        RouteProtos.setPointDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(0));
        RouteProtos.setPointAccessorTable(new FieldAccessorTable(RouteProtos.getPointDescriptor(), new String[] { "Lat", "Lng" }));
        RouteProtos.setPointDeltaDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(1));
        // PointDelta has four fields, so its table needs four names in the same order.
        RouteProtos.setPointDeltaAccessorTable(new FieldAccessorTable(RouteProtos.getPointDeltaDescriptor(), new String[] { "Lat", "Lng", "Dlng", "Dlat" }));
        RouteProtos.setTrajectoryDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(2));
        RouteProtos.setTrajectoryAccessorTable(new FieldAccessorTable(RouteProtos.getTrajectoryDescriptor(), new String[] { "Base", "Dlats", "Dlngs" }));

        RouteProtos.setGeosDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(3));
        RouteProtos.setGeosAccessorTable(new FieldAccessorTable(RouteProtos.getGeosDescriptor(), new String[] { "Geos" }));

        RouteProtos.setHistoryDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(4));
        RouteProtos.setHistoryAccessorTable(new FieldAccessorTable(RouteProtos.getHistoryDescriptor(), new String[] { "HistoryTraj", "HisTimestamp", "HisDirection", "HisSpeed" }));

        RouteProtos.setLinkInfoDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(5));
        RouteProtos.setLinkInfoAccessorTable(new FieldAccessorTable(RouteProtos.getLinkInfoDescriptor(), new String[] { "Points", "Directions", "RoadName", "LinkId", "FunClass", "SpdClass", "Kind" }));

        RouteProtos.setLinkInfoListDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(6));
        RouteProtos.setLinkInfoListAccessorTable(new FieldAccessorTable(RouteProtos.getLinkInfoListDescriptor(), new String[] { "LinkInfoes" }));

        RouteProtos.setRoadStatusDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(7));
        RouteProtos.setRoadStatusAccessorTable(new FieldAccessorTable(RouteProtos.getRoadStatusDescriptor(), new String[] { "StartIndex", "StartPoint", "EndIndex", "EndPoint", "Status" }));

        return null;
    }

}
