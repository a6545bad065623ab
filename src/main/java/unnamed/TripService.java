package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.trip.rpc.pojo.ArrivalInfoResponse;

/**
 * The driver's state requests that TripStateStore sends (SofaDriverApiFactory's base): going online
 * and offline, arriving at a station and leaving it. Leaving names the orders whose passengers
 * didn't board (ticket_id, comma-joined). cancel() drops the calls still in flight.
 */
@UrlPath(path = "/trip")
public interface TripService extends RpcService {

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/online")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void online(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/offline")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void offline(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/arrive")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void arrive(@HeaderParam(name = "trip_id") String tripId,
                @HeaderParam(name = "station_id") int stationId,
                @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<ArrivalInfoResponse>> callback);

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/leave")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void leave(@HeaderParam(name = "trip_id") String tripId,
               @HeaderParam(name = "station_id") int stationId,
               @HeaderParam(name = "ticket_id") String ticketId,
               @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);
}
