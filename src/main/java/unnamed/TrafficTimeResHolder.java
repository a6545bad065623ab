/*
 * Mutable box for a TrafficTimeRes, which RouteProxy's blocking traffic-time calls send and then
 * overwrite with the reply.
 */
package unnamed;

import nornefen.TrafficTimeRes;

public final class TrafficTimeResHolder
{
    public TrafficTimeRes trafficTimeRes;

    public TrafficTimeResHolder()
    {
    }

    public TrafficTimeResHolder(TrafficTimeRes trafficTimeRes)
    {
        this.trafficTimeRes = trafficTimeRes;
    }
}
