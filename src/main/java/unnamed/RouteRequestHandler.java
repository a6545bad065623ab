/*
 * Declares request entry points for on-route, all-on-route, dynamic, inbound and nearby queries
 * plus a callback-id form. The process, handle, query and fetch families return an int and take a
 * holder to write into, while dispatch, publish, update and notify return nothing and take a
 * RadioCallback instead. Each holder shown here exposes one public mutable field, so an
 * implementation can assign the response object there for the caller to read after the call.
 */
package unnamed;

import java.util.Map;

import nornefen.AllOnRouteReq;
import nornefen.DynamicReq;
import nornefen.InBoundReq;
import nornefen.NearbyReq;
import nornefen.OnRouteReq;

// Every call has a variant that also takes a parameter map.
public interface RouteRequestHandler {
    /**
     * The callback-id forms carry no request object, only an id and an int of channel operation
     * flags, and fill a TrafficTimeResHolder.
     */
    int process(long callbackId, int channelOperationFlags, TrafficTimeResHolder store);
    /**
     * params is a raw Map, so the compiler checks neither its key nor its value types.
     */
    int process(long callbackId, int channelOperationFlags, TrafficTimeResHolder store, Map params);

    /**
     * The caller supplies the holder and keeps its reference, so a response assigned to the
     * holder's public field is visible to the caller once the call returns.
     */
    int processAllOnRoute(AllOnRouteReq request, AllOnRouteResHolder store);
    int processAllOnRoute(AllOnRouteReq request, AllOnRouteResHolder store, Map params);

    int processOnRoute(OnRouteReq request, OnRouteResHolder store);
    int processOnRoute(OnRouteReq request, OnRouteResHolder store, Map params);

    int processDynamic(DynamicReq request, DynamicResHolder store);
    int processDynamic(DynamicReq request, DynamicResHolder store, Map params);

    int processInBound(InBoundReq request, InBoundResHolder store);
    int processInBound(InBoundReq request, InBoundResHolder store, Map params);

    int processNearby(NearbyReq request, NearbyResHolder store);
    int processNearby(NearbyReq request, NearbyResHolder store, Map params);

    int handle(long callbackId, int channelOperationFlags, TrafficTimeResHolder store);
    int handle(long callbackId, int channelOperationFlags, TrafficTimeResHolder store, Map params);

    int handleAllOnRoute(AllOnRouteReq request, AllOnRouteResHolder store);
    int handleAllOnRoute(AllOnRouteReq request, AllOnRouteResHolder store, Map params);

    int handleOnRoute(OnRouteReq request, OnRouteResHolder store);
    int handleOnRoute(OnRouteReq request, OnRouteResHolder store, Map params);

    int handleDynamic(DynamicReq request, DynamicResHolder store);
    int handleDynamic(DynamicReq request, DynamicResHolder store, Map params);

    int handleInBound(InBoundReq request, InBoundResHolder store);
    int handleInBound(InBoundReq request, InBoundResHolder store, Map params);

    int handleNearby(NearbyReq request, NearbyResHolder store);
    int handleNearby(NearbyReq request, NearbyResHolder store, Map params);

    /**
     * These return void, so any outcome can reach the caller only through the RadioCallback
     * argument or side effects.
     */
    void dispatch(final RadioCallback callback, final long callbackId, final int channelOperationFlags);
    void dispatch(final RadioCallback callback, final long callbackId, final int channelOperationFlags, Map params);

    void dispatchOnRoute(final RadioCallback callback, final OnRouteReq routeRequest);
    void dispatchOnRoute(final RadioCallback callback, final OnRouteReq routeRequest, Map params);

    void dispatchAllOnRoute(final RadioCallback callback, final AllOnRouteReq routeRequest);
    void dispatchAllOnRoute(final RadioCallback callback, final AllOnRouteReq routeRequest, Map params);

    void dispatchDynamic(RadioCallback dispatchCallback, final DynamicReq request);
    void dispatchDynamic(RadioCallback dispatchCallback, final DynamicReq request, Map params);

    void dispatchInBound(RadioCallback dispatchCallback, final InBoundReq request);
    void dispatchInBound(RadioCallback dispatchCallback, final InBoundReq request, Map params);

    void dispatchNearby(RadioCallback dispatchCallback, final NearbyReq request);
    void dispatchNearby(RadioCallback dispatchCallback, final NearbyReq request, Map params);

    void publish(final RadioCallback callback, final long callbackId, final int channelOperationFlags);
    void publish(final RadioCallback callback, final long callbackId, final int channelOperationFlags, Map params);

    void publishOnRoute(final RadioCallback callback, final OnRouteReq routeRequest);
    void publishOnRoute(final RadioCallback callback, final OnRouteReq routeRequest, Map params);

    void publishAllOnRoute(final RadioCallback callback, final AllOnRouteReq routeRequest);
    void publishAllOnRoute(final RadioCallback callback, final AllOnRouteReq routeRequest, Map params);

    void publishDynamic(RadioCallback dispatchCallback, final DynamicReq request);
    void publishDynamic(RadioCallback dispatchCallback, final DynamicReq request, Map params);

    void publishInBound(RadioCallback dispatchCallback, final InBoundReq request);
    void publishInBound(RadioCallback dispatchCallback, final InBoundReq request, Map params);

    void publishNearby(RadioCallback dispatchCallback, final NearbyReq request);
    void publishNearby(RadioCallback dispatchCallback, final NearbyReq request, Map params);

    /**
     * update has no per-request-kind variants; it accepts only an AllOnRouteReq.
     */
    void update(RadioCallback callback, final AllOnRouteReq request);
    void update(RadioCallback callback, final AllOnRouteReq request, Map params);

    /**
     * query and fetch take the same AllOnRouteReq and holder pair as processAllOnRoute and
     * handleAllOnRoute; only query has an OnRoute form.
     */
    int query(AllOnRouteReq request, AllOnRouteResHolder allOnRouteResHolder);
    int query(AllOnRouteReq request, AllOnRouteResHolder allOnRouteResHolder, Map params);

    int queryOnRoute(OnRouteReq onRouteReq, OnRouteResHolder res);
    int queryOnRoute(OnRouteReq onRouteReq, OnRouteResHolder res, Map params);

    /**
     * notify covers the same two request kinds as query, AllOnRoute and OnRoute, but takes a
     * callback in place of a holder.
     */
    void notify(RadioCallback callback, AllOnRouteReq allOnRouteReq);
    void notify(RadioCallback callback, AllOnRouteReq allOnRouteReq, Map params);

    void notifyOnRoute(RadioCallback callback, OnRouteReq onRouteReq);
    void notifyOnRoute(RadioCallback callback, OnRouteReq onRouteReq, Map params);

    int fetch(AllOnRouteReq request, AllOnRouteResHolder response);
    int fetch(AllOnRouteReq request, AllOnRouteResHolder response, Map params);
}
