package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderListResponse;
import com.didichuxing.sofa.net.rpc.RpcResult;

@Path(value = "/trip")
public interface TripApi extends RpcService {

    /**
     * 获取历史订单列表
     */
    @Deserialization(value = JsonResponseParser.class)
    @Path(value = "/list")
    @Serialization(value = FormBodyRequest.class)
    @NoRetryAnnotation
    void getOrderList(@Named(value = "page") int pageNum,
                      @Named(value = "page_size") int pageSize,
                      @TargetThread(value = ThreadType.MAIN) SimpleCallback<RpcResult<OrderListResponse>> callback);

    /**
     * 获取历史订单详情
     */
    @Deserialization(value = JsonResponseParser.class)
    @Path(value = "/detail")
    @Serialization(value = FormBodyRequest.class)
    @NoRetryAnnotation
    void getOrderDetail(@Named(value = "trip_id") String tripId,
                        @TargetThread(value = ThreadType.MAIN) SimpleCallback<RpcResult<OrderInfoResponse>> callback);

}
