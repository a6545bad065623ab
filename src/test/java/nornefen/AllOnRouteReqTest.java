/*
 * Checks JCE serialization of AllOnRouteReq: write encodes a struct into bytes with
 * JceOutputStream, and readFrom decodes them into a new instance. The first test fills nested
 * structs and a list of two gpsSpot entries with negative and narrow values and expects them back
 * unchanged; the second expects a read with a required tag absent to throw.
 */
package nornefen;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;
import com.tencent.map.ama.protocol.ugcUnit.gpsTaxi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllOnRouteReqTest {

    private static byte[] write(JceStruct struct) {
        JceOutputStream os = new JceOutputStream(0);
        struct.writeTo(os);
        return os.toByteArray();
    }

    @Test
    public void requestWithNestedStructsAndListsReadsBackEqual() {
        AllOnRouteReq req = new AllOnRouteReq();
        req.on_route_req = new OnRouteReq();
        req.on_route_req.routeId = 1234567890123L;
        req.on_route_req.time = "2024-01-02 030405";
        req.on_route_req.curX = 116397400;
        req.time_req = new TrafficTimeReq();
        req.time_req.segmentIndex = 3;
        req.gpsbkt = new gpsBucket();
        req.gpsbkt.gb_header = new gpsTaxi();
        req.gpsbkt.gb_header.imei = "866000000000001";
        req.gpsbkt.gb_header.routeid = -7L;
        req.gpsbkt.gb_points = new ArrayList<gpsSpot>();
        // Negative values in int, short and byte fields check that signs survive the narrow
        // encodings, e.g. spot 2 gets xoffset -10, alt_offset -2 and time_offset 2.
        for (int i = 1; i <= 2; i++) {
            gpsSpot spot = new gpsSpot();
            spot.xoffset = -5 * i;
            spot.alt_offset = (short) -i;
            spot.time_offset = (byte) i;
            req.gpsbkt.gb_points.add(spot);
        }

        byte[] bytes = write(req);
        AllOnRouteReq back = new AllOnRouteReq();
        back.readFrom(new JceInputStream(bytes));

        // Nested structs are compared with equals; the gps bucket is checked field by field.
        assertEquals(req.on_route_req, back.on_route_req);
        assertEquals(req.time_req, back.time_req);
        assertEquals("866000000000001", back.gpsbkt.gb_header.imei);
        assertEquals(-10, back.gpsbkt.gb_points.get(1).xoffset);
        assertEquals((byte) 2, back.gpsbkt.gb_points.get(1).time_offset);
        // Writing the decoded copy must give the same bytes, so no field was lost or changed on
        // read.
        assertArrayEquals(bytes, write(back));
    }

    @Test(expected = IllegalStateException.class)
    public void missingRequiredTagFailsTheRead() {
        // An empty AllOnRouteReq's bytes hold none of the tags OnRouteReq requires, so readFrom
        // must throw IllegalStateException.
        new OnRouteReq().readFrom(new JceInputStream(write(new AllOnRouteReq())));
    }
}
