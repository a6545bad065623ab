/*
 * Runs RouteProxy.processAllOnRoute against a local JDK HttpServer that acts as the servant. The
 * server decodes the incoming UniPacket, reads the AllOnRouteReq from its sBuffer, and answers
 * with a UniPacket whose sBuffer holds a return value and an AllOnRouteRes. The test then checks
 * the servant and function names sent on the wire, the returned code, and the response placed in
 * the holder.
 */
package unnamed;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.OnRouteReq;
import nornefen.Segment;
import nornefen.TrafficTimeReq;
import nornefen.TrafficTimeRes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteProxyTest {

    @Test
    public void allOnRouteGoesToTheServantAsUniPacketAndTheAnswerFillsTheHolder() throws Exception {
        // A one-slot array lets the handler lambda, which needs an effectively final variable,
        // hand the decoded request back to the test.
        final UniPacket[] received = new UniPacket[1];
        // Port 0 lets the system pick a free port, which is read back below to build the servant
        // address.
        HttpServer servant = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servant.createContext("/", exchange -> {
            UniPacket request = new UniPacket();
            request.decode(IOUtils.toByteArray(exchange.getRequestBody()));
            received[0] = request;
            JceInputStream args = new JceInputStream((byte[]) request.get("sBuffer"));
            // The request struct is read from tag 1 and marked as required.
            AllOnRouteReq req = (AllOnRouteReq) args.read(new AllOnRouteReq(), 1, true);
            AllOnRouteRes res = new AllOnRouteRes();
            res.time_res_succ = 1;
            res.time_res = new TrafficTimeRes();
            res.time_res.segmentList = new ArrayList<Segment>();
            Segment segment = new Segment();
            // The answer's traffic time is ten times the request's segment index, so the 4 sent
            // becomes 40 read back, which shows that the request reached the servant intact.
            segment.trafficTime = req.time_req.segmentIndex * 10;
            res.time_res.segmentList.add(segment);
            // The result buffer holds the return value 7 at tag 0 and the response at tag 2; the
            // proxy must return the first and fill the holder from the second.
            JceOutputStream results = new JceOutputStream(0);
            results.write(7, 0);
            results.write(res, 2);
            UniPacket answer = new UniPacket();
            answer.put("iRet", 0);
            answer.put("sBuffer", results.toByteArray());
            byte[] body = answer.encode();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        servant.start();
        try {
            RouteProxy proxy = new RouteProxy();
            proxy.setServantAddress("NorneFenServer", "http://127.0.0.1:" + servant.getAddress().getPort() + "/");
            AllOnRouteReq req = new AllOnRouteReq();
            req.on_route_req = new OnRouteReq();
            req.time_req = new TrafficTimeReq();
            req.time_req.segmentIndex = 4;
            AllOnRouteResHolder holder = new AllOnRouteResHolder();

            assertEquals(7, proxy.processAllOnRoute(req, holder));
            assertEquals("NorneFenServer", received[0].getServantName());
            assertEquals("allOnRoute_didi", received[0].getFuncName());
            assertEquals(40, holder.response.time_res.segmentList.get(0).trafficTime);
        } finally {
            servant.stop(0);
        }
    }
}
