/*
 * Declares the trip RPC endpoints nested under the "/trip" path: a paged order list, one order's
 * detail by trip id, and the current trip for a status. Every method declares a JSON response
 * parser, a form-url-encoded body converter and the no-retry annotation. Each also asks for its
 * callback on the main thread.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.rpc.pojo.TripInfoResponse;

/**
 * Arguments are declared as named query parameters: page and page_size for the list, trip_id for
 * the detail, and status for the current trip.
 */
@UrlPath(path = "/trip")
public interface TripApi extends RpcService {

    /**
     * 获取历史订单列表
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/list")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void getOrderList(@QueryParam(name = "page") int pageNum,
                      @QueryParam(name = "page_size") int pageSize,
                      @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<OrderListResponse>> callback);

    /**
     * 获取历史订单详情
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/detail")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void getOrderDetail(@QueryParam(name = "trip_id") String tripId,
                        @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<OrderInfoResponse>> callback);

    /**
     * The driver's current trip, with its stations and passengers (status 1: the driver stops
     * taking new trips). With no trip, trip_id is empty.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/current")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void fetchTrip(@QueryParam(name = "status") int status,
                   @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<TripInfoResponse>> callback);
}
