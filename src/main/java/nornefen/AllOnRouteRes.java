/*
 * A JCE struct at tags 0 to 3. Both success ints are always written, even when 0, while each
 * result struct is written only when non-null. For example, an answer holding only times writes
 * tag 0 with 0, tag 2 with 1 and tag 3. On reading, no tag is required, so an absent tag never
 * makes the read fail.
 */
package nornefen;

/**
 * Answer to AllOnRouteReq: each part with its success flag (1 when it succeeded).
 */
public final class AllOnRouteRes extends com.qq.taf.jce.JceStruct {
    /**
     * Prototypes telling the reader which struct to decode at tags 1 and 3.
     */
    static OnRouteRes cache_on_route_res = new OnRouteRes();
    static TrafficTimeRes cache_time_res = new TrafficTimeRes();

    public int on_route_res_succ = 0;
    public OnRouteRes on_route_res = null;
    public int time_res_succ = 0;
    public TrafficTimeRes time_res = null;

    public AllOnRouteRes() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(on_route_res_succ, 0);
        if (on_route_res != null) {
            _os.write(on_route_res, 1);
        }
        _os.write(time_res_succ, 2);
        if (time_res != null) {
            _os.write(time_res, 3);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The field's current value is passed as the default, so an absent tag leaves it as it
        // was.
        on_route_res_succ = _is.read(on_route_res_succ, 0, false);
        on_route_res = (OnRouteRes) _is.read(cache_on_route_res, 1, false);
        time_res_succ = _is.read(time_res_succ, 2, false);
        time_res = (TrafficTimeRes) _is.read(cache_time_res, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(on_route_res_succ, "on_route_res_succ");
        _ds.display(on_route_res, "on_route_res");
        _ds.display(time_res_succ, "time_res_succ");
        _ds.display(time_res, "time_res");
    }
}
