package unnamed;

import com.didi.map.core.MessageSupport;
import com.didi.map.core.RouteProtos;
import com.didi.map.core.Schema;

/**
 * Binds the route message descriptors and field accessor tables.
 */
public final class RouteFieldRegistrar implements Schema.FileInfo.Assigner {

    @Override
    public NaviResult createRouteRegistry(Schema.FileInfo registry) {

        // The file descriptor must be set first, because every lookup below reads it.
        RouteProtos.setDescriptor(registry);

        // The indices follow message order in the descriptor, and each name array follows that
        // message's field order. Reordering either misbinds fields.
        RouteProtos.setPointDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(0));
        RouteProtos.setPointAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getPointDescriptor(), new String[] { "Lat", "Lng" }));
        RouteProtos.setPointDeltaDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(1));
        RouteProtos.setPointDeltaAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getPointDeltaDescriptor(), new String[] { "Lat", "Lng", "Dlng", "Dlat" }));
        RouteProtos.setTrajectoryDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(2));
        RouteProtos.setTrajectoryAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getTrajectoryDescriptor(), new String[] { "Base", "Dlats", "Dlngs" }));

        RouteProtos.setGeosDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(3));
        RouteProtos.setGeosAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getGeosDescriptor(), new String[] { "Geos" }));

        RouteProtos.setHistoryDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(4));
        RouteProtos.setHistoryAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getHistoryDescriptor(), new String[] { "HistoryTraj", "HisTimestamp", "HisDirection", "HisSpeed" }));

        RouteProtos.setLinkInfoDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(5));
        RouteProtos.setLinkInfoAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getLinkInfoDescriptor(), new String[] { "Points", "Directions", "RoadName", "LinkId", "FunClass", "SpdClass", "Kind" }));

        RouteProtos.setLinkInfoListDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(6));
        RouteProtos.setLinkInfoListAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getLinkInfoListDescriptor(), new String[] { "LinkInfoes" }));

        RouteProtos.setRoadStatusDescriptor(RouteProtos.getDescriptor().getMessageTypes().get(7));
        RouteProtos.setRoadStatusAccessorTable(new MessageSupport.AccessorTable(RouteProtos.getRoadStatusDescriptor(), new String[] { "StartIndex", "StartPoint", "EndIndex", "EndPoint", "Status" }));

        // Always returns null.
        return null;
    }

}
