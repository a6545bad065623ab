/*
 * Builds a RouteRequest by setting fields through protobuf descriptors, including a nested config
 * built as a DynamicMessage. It serialises the request and parses it back through
 * RouteRequestFactory.parseFromBytes2, expecting an equal message. It also checks that truncated
 * bytes raise InvalidProtocolBufferException.
 */
package unnamed;

import com.didi.map.core.RouteProtos;
import com.didi.map.protocol.NaviProtocol;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteRequestFactoryTest {

    @Test
    public void routeRequestBuiltSerializedAndParsedBackThroughItsFactory() throws Exception {
        Descriptor type = NaviProtocol.getRoutePlanRequestDescriptor();
        Descriptor config = NaviProtocol.getNaviConfigDescriptor();
        // Fields are set by name through the RoutePlanRequest descriptor, so each name must exist
        // there, or findFieldByName returns null and setField fails.
        NaviProtocol.RouteRequest request = NaviProtocol.RouteRequest.newBuilder()
                .setField(type.findFieldByName("OrderId"), "order-1")
                .setField(type.findFieldByName("Timestamp"), 1700000000000L)
                .setField(type.findFieldByName("StartPoint"), RouteProtos.Point.newBuilder().setLat(3990000f).setLng(11640000f))
                .setField(type.findFieldByName("RouteEngineReqPack"), ByteString.copyFrom(new byte[]{1, 2, 3}))
                .setField(type.findFieldByName("Config"), DynamicMessage.newBuilder(config)
                        .setField(config.findFieldByName("AutoStartNavi"), true).build())
                .build();

        NaviProtocol.RouteRequest back = (NaviProtocol.RouteRequest)
                new RouteRequestFactory().parseFromBytes2(request.toByteArray());

        // Message equality compares every set field, so the parsed copy must keep the nested
        // config and the raw engine bytes.
        assertEquals(request, back);
        assertEquals("order-1", back.getField(type.findFieldByName("OrderId")));
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRejected() throws Exception {
        // Input that ends partway through a field must throw rather than yield a partial message.
        new RouteRequestFactory().parseFromBytes2(new byte[]{0x0a, 5, 'o'});
    }
}
