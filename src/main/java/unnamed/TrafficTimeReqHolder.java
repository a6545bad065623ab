/*
 * Mutable box around one TrafficTimeReq reference; the no-argument constructor leaves it null.
 */
package unnamed;

import nornefen.TrafficTimeReq;

public final class TrafficTimeReqHolder
{
    public TrafficTimeReq trafficTimeReq;

    public TrafficTimeReqHolder()
    {
    }

    public TrafficTimeReqHolder(TrafficTimeReq trafficTimeReq)
    {
        this.trafficTimeReq = trafficTimeReq;
    }
}
