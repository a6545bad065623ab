/*
 * Binds the navigation protocol's file descriptor into NaviProtocol, then takes each message
 * descriptor by its index in the file's message list and builds a field accessor table for it from
 * a list of field names. setDescriptor has to run first, because every later step reads the
 * descriptor back through getDescriptor(). Each message takes the same two steps, descriptor then
 * table, since the table is built from the descriptor just stored.
 */
package unnamed;

import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

/**
 * 为导航协议的各消息类型设置描述符和字段访问表
 */
public final class ConfigRegistrar implements FileDescriptor.InternalDescriptorAssigner {

    @Override
    public ExtensionRegistry assignDescriptors(FileDescriptor request) {
        NaviProtocol.setDescriptor(request);
        // Indices 0 to 7 follow the order in which the file declares its message types; a mismatch
        // pairs a descriptor with the wrong name list.
        NaviProtocol.setNaviConfigDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(0));
        // FieldAccessorTable pairs names with the descriptor's fields by position, so each array
        // needs one name per field in field order; this one has two.
        NaviProtocol.setNaviConfigAccessorTable(new FieldAccessorTable(NaviProtocol.getNaviConfigDescriptor(), new String[]{"AutoStartNavi", "DefaultNaviEngine"}));

        NaviProtocol.setDriverOrderRequestDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(1));
        // Sixteen names for the message at index 1; the trailing comma in the array is legal Java
        // and adds no element.
        NaviProtocol.setDriverOrderRequestAccessorTable(new FieldAccessorTable(NaviProtocol.getDriverOrderRequestDescriptor(), new String[]{"OrderId", "PhoneNum", "DriverId", "IsNeedTraj", "CurRouteId", "BizType",
                                      "OrderStage", "Imei", "Version", "Timestamp", "PickupEndPoint", "OrderEndPoint",
                                      "Token", "PassengerId", "Sdkmaptype", "DidiVersion",
                                  }));

        NaviProtocol.setNaviMessageDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(2));
        NaviProtocol.setNaviMessageAccessorTable(new FieldAccessorTable(NaviProtocol.getNaviMessageDescriptor(), new String[]{"Type", "MsgStr"}));

        NaviProtocol.setDriverOrderResponseDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(3));
        // Fifteen names for index 3, matching its fields in order.
        NaviProtocol.setDriverOrderResponseAccessorTable(new FieldAccessorTable(NaviProtocol.getDriverOrderResponseDescriptor(), new String[]{"Ret", "Msg", "RouteId", "DriverPoint", "Eta", "EtaStr", "Distance",
                                      "Direction", "RouteEngineResPack", "TrajPoints", "LogId", "RoutePoints",
                                      "Traffic", "ReachTerminal", "NaviMsgs"}));

        NaviProtocol.setRoutePlanRequestDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(4));
        // The longest list, 27 names for index 4; adding a field to this message means adding its
        // name at the same position here.
        NaviProtocol.setRoutePlanRequestAccessorTable(new FieldAccessorTable(NaviProtocol.getRoutePlanRequestDescriptor(), new String[]{
                                          "OrderId",
                                          "PhoneNum",
                                          "OrderStage",
                                          "BizType",
                                          "StartPoint",
                                          "StartPointSpeed",
                                          "StartPointDirection",
                                          "StartPointAccuracy",
                                          "EndPoint",
                                          "EventType",
                                          "Timestamp",
                                          "Imei",
                                          "RouteEngineReqPack",
                                          "Version",
                                          "Ticket",
                                          "PassengerId",
                                          "DriverId",
                                          "TraverId",
                                          "LastDiDiRouteId",
                                          "Trajs",
                                          "Sdkmaptype",
                                          "Logid",
                                          "AmapTbtVersion",
                                          "OraRetryTime",
                                          "LightNavi",
                                          "DidiVersion",
                                          "Config"
                        }));

        NaviProtocol.setRoutePlanResponseDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(5));
        // Nine names for index 5.
        NaviProtocol.setRoutePlanResponseAccessorTable(new FieldAccessorTable(NaviProtocol.getRoutePlanResponseDescriptor(), new String[]{"Ret", "Msg", "RouteIds", "RouteGeos", "RouteEngineResPack",
                                      "CurDstRouteGeoIndex", "LogId", "LinkInfos", "NaviFlag"}));
        // Indices 6 and 7 close the list, with eight and three names.
        NaviProtocol.setTrafficRequestDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(6));
        NaviProtocol.setTrafficRequestAccessorTable(new FieldAccessorTable(NaviProtocol.getTrafficRequestDescriptor(), new String[]{"RouteId", "Sdkmaptype", "Version", "Ticket", "Role", "PhoneNum",
                                      "Imei", "DidiVersion"}));
        NaviProtocol.setTrafficResponseDescriptor(NaviProtocol.getDescriptor().getMessageTypes().get(7));
        NaviProtocol.setTrafficResponseAccessorTable(new FieldAccessorTable(NaviProtocol.getTrafficResponseDescriptor(), new String[]{"Ret", "Msg", "Traffic"}));
        // Returns null, so no extension registry is handed back for parsing the descriptor's
        // options.
        return null;
    }

}
