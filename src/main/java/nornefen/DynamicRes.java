/*
 * Pairs two nested result structs, a traffic-time result at tag 0 and a route result at tag 1, and
 * encodes them as one JCE struct. Both fields start as null and stay null until they are set or
 * decoded, and readFrom requires both tags to be present.
 */
package nornefen;

public final class DynamicRes extends com.qq.taf.jce.JceStruct implements Cloneable {
    public String className() {
        return "nornefen.DynamicRes";
    }
    
    public String fullClassName() {
        return "nornefen.DynamicRes";
    }
    
    public DynamicRes() {
    }
    
    //Constructor
    public DynamicRes(TrafficTimeRes traffictimeRes, DynamicRouteRes routeRes) {
        // Stores the two references as given, so the caller and this object share the same nested
        // structs.
        this.traffictimeRes = traffictimeRes;
        this.routeRes = routeRes;
    }
    public TrafficTimeRes traffictimeRes = null;
    public DynamicRouteRes routeRes = null;
    
    public TrafficTimeRes getTraffictimeRes() {
        return this.traffictimeRes;
    }
    
    public void setTraffictimeRes(TrafficTimeRes traffictimeRes) {
        this.traffictimeRes = traffictimeRes;
    }
    
    public DynamicRouteRes getRouteRes() {
        return this.routeRes;
    }
    
    public void setRouteRes(DynamicRouteRes routeRes) {
        this.routeRes = routeRes;
    }
    
    public boolean equals(Object o) {
        if(!(o instanceof DynamicRes))
            return false;
        DynamicRes t = (DynamicRes) o;
        return (com.qq.taf.jce.JceUtil.equals(this.traffictimeRes, t.traffictimeRes)) && (com.qq.taf.jce.JceUtil.equals(this.routeRes, t.routeRes));
    }
    
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies only the two references, so the original and the copy share the
            // same nested structs, and a change made through either one is seen by both.
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
    
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(traffictimeRes, 0);
        _os.write(routeRes, 1);
    }
    
    /**
     * These static instances are passed to the stream in readFrom as templates for tags 0 and 1,
     * and each decoded result is cast back to the field's type.
     */
    static TrafficTimeRes __cache_traffictimeRes = new TrafficTimeRes();
    static DynamicRouteRes __cache_routeRes = new DynamicRouteRes();
    
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.traffictimeRes = (TrafficTimeRes) _is.read(__cache_traffictimeRes, 0, true);
        this.routeRes = (DynamicRouteRes) _is.read(__cache_routeRes, 1, true);
    }
    
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.traffictimeRes, "traffictimeRes");
        _ds.display(this.routeRes, "routeRes");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.traffictimeRes, true);
        // Only the route result, rendered last, passes false, which closes the line without a
        // trailing separator.
        _ds.displaySimple(this.routeRes, false);
    }
    
}
