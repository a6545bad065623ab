/*
 * A JCE struct with three optional parts at tags 0, 1 and 2. writeTo emits only the non-null
 * parts, and readFrom reads every tag as not required. Both methods must use the same tag numbers
 * for a struct to round-trip.
 */
package nornefen;

import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;

/**
 * One request for all on-route data: events, segment times and the uploaded fixes. Each part is
 * optional.
 */
public final class AllOnRouteReq extends com.qq.taf.jce.JceStruct {
    /**
     * Shared static prototypes that tell the reader which struct type to decode at each tag;
     * fields are only assigned, never changed here.
     */
    static OnRouteReq cache_on_route_req = new OnRouteReq();
    static TrafficTimeReq cache_time_req = new TrafficTimeReq();
    static gpsBucket cache_gpsbkt = new gpsBucket();

    public OnRouteReq on_route_req = null;
    public TrafficTimeReq time_req = null;
    public gpsBucket gpsbkt = null;

    public AllOnRouteReq() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // A null part is left out of the output entirely, so a request carrying only fixes writes
        // just tag 2.
        if (on_route_req != null) {
            _os.write(on_route_req, 0);
        }
        if (time_req != null) {
            _os.write(time_req, 1);
        }
        if (gpsbkt != null) {
            _os.write(gpsbkt, 2);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        on_route_req = (OnRouteReq) _is.read(cache_on_route_req, 0, false);
        time_req = (TrafficTimeReq) _is.read(cache_time_req, 1, false);
        gpsbkt = (gpsBucket) _is.read(cache_gpsbkt, 2, false);
    }

    /**
     * All three fields are shown, null ones included.
     */
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(on_route_req, "on_route_req");
        _ds.display(time_req, "time_req");
        _ds.display(gpsbkt, "gpsbkt");
    }
}
