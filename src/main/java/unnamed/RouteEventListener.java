package unnamed;

import java.util.ArrayList;

import nornefen.Segment;

/**
 * Poller callbacks, invoked from the poll task's doInBackground, not from the main looper.
 */
public interface RouteEventListener {

    /**
     * 需要从轮询接口取到事件或拥堵信息时的回调
     *
     * @param routeId   线路ID
     * @param segments  拥堵信息
     */
    void onEventsUpdated(String routeId, ArrayList<TrafficEvent> segments);

    /**
     * 需要从轮询接口取到拥堵信息时的回调
     *
     * @param routeId   线路ID
     * @param segIndex  当前段索引
     * @param segments  拥堵信息
     */
    void onSegmentsUpdated(String routeId, int segIndex, ArrayList<Segment> segments);

}
