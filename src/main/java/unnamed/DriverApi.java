/*
 * Declares the driver RPC endpoints under the /driver path: getKpi posts to /getkpi and
 * fetchDriverInfo posts to /driverinfo. Both encode the body with FormUrlEncodedJsonBody and parse
 * the reply as JSON into an RpcResult.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.driver.pojo.DriverInfoResponse;

@UrlPath(path = "/driver")
public interface DriverApi extends RpcService {
    /**
     * Like fetchDriverInfo, this delivers its callback on the main thread with no retry. The
     * result is typed as DriverKpi.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/getkpi")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void getKpi(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<DriverKpi>> callback);

    /**
     * The callback runs on the main thread, and the request carries NoRetryAnnotation.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/driverinfo")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void fetchDriverInfo(
        @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<DriverInfoResponse>> callback);
}
