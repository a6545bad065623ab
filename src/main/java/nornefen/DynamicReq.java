/*
 * Carries the fields of a dynamic route request as a JCE struct of 25 fields under tags 0 to 24.
 * writeTo emits them in ascending tag order, and readFrom reads the same tags back, requiring tags
 * 0 to 16 and treating 17 to 24 as optional, so input that carries only the first seventeen tags
 * still decodes. equals compares all 25 fields, clone copies them shallowly, and the two display
 * methods render them in tag order.
 */
package nornefen;

public final class DynamicReq extends com.qq.taf.jce.JceStruct implements Cloneable {
    /**
     * className and fullClassName return the same string and must be changed together if the
     * package changes.
     */
    public String className() {
        return "nornefen.DynamicReq";
    }
    
    public String fullClassName() {
        return "nornefen.DynamicReq";
    }
    
    public DynamicReq() {
    }
    
    //Constructor
    public DynamicReq(int fm, long routeId, int segmentIndex, double startX, double startY, double selfX, double selfY, double endX, double endY, long endUid, double angle, String status, String args, int eta, String imei, String pf, boolean needDynamicRoute, boolean forceRoute, boolean debug, int nohighway, int notoll, int traffic, int cond, int noround, String endUidStr) {
        // Stores all 25 arguments unchecked; the parameter order is the same as the tag order 0 to
        // 24 in writeTo, which makes the two easy to compare.
        this.fm = fm;
        this.routeId = routeId;
        this.segmentIndex = segmentIndex;
        this.startX = startX;
        this.startY = startY;
        this.selfX = selfX;
        this.selfY = selfY;
        this.endX = endX;
        this.endY = endY;
        this.endUid = endUid;
        this.angle = angle;
        this.status = status;
        this.args = args;
        this.eta = eta;
        this.imei = imei;
        this.pf = pf;
        this.needDynamicRoute = needDynamicRoute;
        this.forceRoute = forceRoute;
        this.debug = debug;
        this.nohighway = nohighway;
        this.notoll = notoll;
        this.traffic = traffic;
        this.cond = cond;
        this.noround = noround;
        this.endUidStr = endUidStr;
    }
    /**
     * fm is the only field with a nonzero default: a request built with the no-argument
     * constructor sends 1 at tag 0 unless setFm changes it.
     */
    public int fm = 1;
    public long routeId = 0;
    public int segmentIndex = 0;
    public double startX = 0;
    public double startY = 0;
    public double selfX = 0;
    public double selfY = 0;
    public double endX = 0;
    public double endY = 0;
    /**
     * endUid is a long at tag 9, while endUidStr at tag 24 is a separate string field; the two are
     * encoded independently, and nothing here keeps them in step.
     */
    public long endUid = 0;
    public double angle = 0;
    public String status = "";
    public String args = "";
    public int eta = 0;
    public String imei = "";
    public String pf = "";
    /**
     * needDynamicRoute is required on read at tag 16, while forceRoute and debug at tags 17 and 18
     * are optional, so only the first of these three must be present in incoming data.
     */
    public boolean needDynamicRoute = false;
    public boolean forceRoute = false;
    public boolean debug = false;
    /**
     * These five ints default to 0 and no range is enforced, so any int that is set goes into tags
     * 19 to 23 unchanged.
     */
    public int nohighway = 0;
    public int notoll = 0;
    public int traffic = 0;
    public int cond = 0;
    public int noround = 0;
    public String endUidStr = "";
    
    public int getFm() {
        return this.fm;
    }
    
    public void setFm(int fm) {
        this.fm = fm;
    }
    
    public long getRouteId() {
        return this.routeId;
    }
    
    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }
    
    public int getSegmentIndex() {
        return this.segmentIndex;
    }
    
    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }
    
    public double getStartX() {
        return this.startX;
    }
    
    public void setStartX(double startX) {
        this.startX = startX;
    }
    
    public double getStartY() {
        return this.startY;
    }
    
    public void setStartY(double startY) {
        this.startY = startY;
    }
    
    public double getSelfX() {
        return this.selfX;
    }
    
    public void setSelfX(double selfX) {
        this.selfX = selfX;
    }
    
    public double getSelfY() {
        return this.selfY;
    }
    
    public void setSelfY(double selfY) {
        this.selfY = selfY;
    }
    
    public double getEndX() {
        return this.endX;
    }
    
    public void setEndX(double endX) {
        this.endX = endX;
    }
    
    public double getEndY() {
        return this.endY;
    }
    
    public void setEndY(double endY) {
        this.endY = endY;
    }
    
    public long getEndUid() {
        return this.endUid;
    }
    
    public void setEndUid(long endUid) {
        this.endUid = endUid;
    }
    
    public double getAngle() {
        return this.angle;
    }
    
    public void setAngle(double angle) {
        this.angle = angle;
    }
    
    public String getStatus() {
        return this.status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getArgs() {
        return this.args;
    }
    
    public void setArgs(String args) {
        this.args = args;
    }
    
    public int getEta() {
        return this.eta;
    }
    
    public void setEta(int eta) {
        this.eta = eta;
    }
    
    public String getImei() {
        return this.imei;
    }
    
    public void setImei(String imei) {
        this.imei = imei;
    }
    
    public String getPf() {
        return this.pf;
    }
    
    public void setPf(String pf) {
        this.pf = pf;
    }
    
    public boolean isNeedDynamicRoute() {
        return this.needDynamicRoute;
    }
    
    public void setNeedDynamicRoute(boolean needDynamicRoute) {
        this.needDynamicRoute = needDynamicRoute;
    }
    
    public boolean isForceRoute() {
        return this.forceRoute;
    }
    
    public void setForceRoute(boolean forceRoute) {
        this.forceRoute = forceRoute;
    }
    
    public boolean isDebug() {
        return this.debug;
    }
    
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
    public int getNohighway() {
        return this.nohighway;
    }
    
    public void setNohighway(int nohighway) {
        this.nohighway = nohighway;
    }
    
    public int getNotoll() {
        return this.notoll;
    }
    
    public void setNotoll(int notoll) {
        this.notoll = notoll;
    }
    
    public int getTraffic() {
        return this.traffic;
    }
    
    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }
    
    public int getCond() {
        return this.cond;
    }
    
    public void setCond(int cond) {
        this.cond = cond;
    }
    
    public int getNoround() {
        return this.noround;
    }
    
    public void setNoround(int noround) {
        this.noround = noround;
    }
    
    public String getEndUidStr() {
        return this.endUidStr;
    }
    
    public void setEndUidStr(String endUidStr) {
        this.endUidStr = endUidStr;
    }
    
    public boolean equals(Object o) {
        // Rejects null and other classes via instanceof, then requires all 25 fields to match
        // through JceUtil.equals; a new field must be added to this chain as well.
        if(!(o instanceof DynamicReq))
            return false;
        DynamicReq t = (DynamicReq) o;
        return (com.qq.taf.jce.JceUtil.equals(this.fm, t.fm)) && (com.qq.taf.jce.JceUtil.equals(this.routeId, t.routeId)) && (com.qq.taf.jce.JceUtil.equals(this.segmentIndex, t.segmentIndex)) && (com.qq.taf.jce.JceUtil.equals(this.startX, t.startX)) && (com.qq.taf.jce.JceUtil.equals(this.startY, t.startY)) && (com.qq.taf.jce.JceUtil.equals(this.selfX, t.selfX)) && (com.qq.taf.jce.JceUtil.equals(this.selfY, t.selfY)) && (com.qq.taf.jce.JceUtil.equals(this.endX, t.endX)) && (com.qq.taf.jce.JceUtil.equals(this.endY, t.endY)) && (com.qq.taf.jce.JceUtil.equals(this.endUid, t.endUid)) && (com.qq.taf.jce.JceUtil.equals(this.angle, t.angle)) && (com.qq.taf.jce.JceUtil.equals(this.status, t.status)) && (com.qq.taf.jce.JceUtil.equals(this.args, t.args)) && (com.qq.taf.jce.JceUtil.equals(this.eta, t.eta)) && (com.qq.taf.jce.JceUtil.equals(this.imei, t.imei)) && (com.qq.taf.jce.JceUtil.equals(this.pf, t.pf)) && (com.qq.taf.jce.JceUtil.equals(this.needDynamicRoute, t.needDynamicRoute)) && (com.qq.taf.jce.JceUtil.equals(this.forceRoute, t.forceRoute)) && (com.qq.taf.jce.JceUtil.equals(this.debug, t.debug)) && (com.qq.taf.jce.JceUtil.equals(this.nohighway, t.nohighway)) && (com.qq.taf.jce.JceUtil.equals(this.notoll, t.notoll)) && (com.qq.taf.jce.JceUtil.equals(this.traffic, t.traffic)) && (com.qq.taf.jce.JceUtil.equals(this.cond, t.cond)) && (com.qq.taf.jce.JceUtil.equals(this.noround, t.noround)) && (com.qq.taf.jce.JceUtil.equals(this.endUidStr, t.endUidStr));
    }
    
    public int hashCode() {
        // Prints a stack trace on every call and returns 0 for every request, so all instances
        // share one hash code, consistent with equals.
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
            // The copy is shallow, but every reference field is a String, so the clone shares no
            // mutable state with the original. The assert branch is not expected to run because
            // the class implements Cloneable.
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
    
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Writes tags 0 to 24 in ascending order, matching readFrom; the numbers, not the field
        // names, identify each value in encoded data, so they must stay unique and unchanged.
        _os.write(fm, 0);
        _os.write(routeId, 1);
        _os.write(segmentIndex, 2);
        _os.write(startX, 3);
        _os.write(startY, 4);
        _os.write(selfX, 5);
        _os.write(selfY, 6);
        _os.write(endX, 7);
        _os.write(endY, 8);
        _os.write(endUid, 9);
        _os.write(angle, 10);
        _os.write(status, 11);
        _os.write(args, 12);
        _os.write(eta, 13);
        _os.write(imei, 14);
        _os.write(pf, 15);
        _os.write(needDynamicRoute, 16);
        _os.write(forceRoute, 17);
        _os.write(debug, 18);
        _os.write(nohighway, 19);
        _os.write(notoll, 20);
        _os.write(traffic, 21);
        _os.write(cond, 22);
        _os.write(noround, 23);
        // endUidStr is the only field checked for null: when it is null, tag 24 is left out, and
        // because readFrom reads tag 24 as optional, the output still decodes.
        if(this.endUidStr != null) {
            _os.write(endUidStr, 24);
        }
    }
    
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // The third argument marks whether a tag is required; the first argument passes the
        // field's current value, which gives the type to decode and, for an optional tag, the
        // value that is kept when the tag is absent.
        this.fm = _is.read(this.fm, 0, true);
        this.routeId = _is.read(this.routeId, 1, true);
        this.segmentIndex = _is.read(this.segmentIndex, 2, true);
        this.startX = _is.read(this.startX, 3, true);
        this.startY = _is.read(this.startY, 4, true);
        this.selfX = _is.read(this.selfX, 5, true);
        this.selfY = _is.read(this.selfY, 6, true);
        this.endX = _is.read(this.endX, 7, true);
        this.endY = _is.read(this.endY, 8, true);
        this.endUid = _is.read(this.endUid, 9, true);
        this.angle = _is.read(this.angle, 10, true);
        this.status = _is.readString(11, true);
        this.args = _is.readString(12, true);
        this.eta = _is.read(this.eta, 13, true);
        this.imei = _is.readString(14, true);
        this.pf = _is.readString(15, true);
        this.needDynamicRoute = _is.read(this.needDynamicRoute, 16, true);
        // Every tag from here on is optional, so input that carries only tags 0 to 16 leaves
        // forceRoute through noround at their current values, for example false and 0 on a fresh
        // instance.
        this.forceRoute = _is.read(this.forceRoute, 17, false);
        this.debug = _is.read(this.debug, 18, false);
        this.nohighway = _is.read(this.nohighway, 19, false);
        this.notoll = _is.read(this.notoll, 20, false);
        this.traffic = _is.read(this.traffic, 21, false);
        this.cond = _is.read(this.cond, 22, false);
        this.noround = _is.read(this.noround, 23, false);
        // readString takes no current value, so unlike the optional reads above, this field is
        // always overwritten by whatever the stream returns for tag 24.
        this.endUidStr = _is.readString(24, false);
    }
    
    public void display(StringBuilder _os, int _level) {
        // Renders each field under its name in tag order at the given indent level, so a new field
        // needs a line here to appear in this output.
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.fm, "fm");
        _ds.display(this.routeId, "routeId");
        _ds.display(this.segmentIndex, "segmentIndex");
        _ds.display(this.startX, "startX");
        _ds.display(this.startY, "startY");
        _ds.display(this.selfX, "selfX");
        _ds.display(this.selfY, "selfY");
        _ds.display(this.endX, "endX");
        _ds.display(this.endY, "endY");
        _ds.display(this.endUid, "endUid");
        _ds.display(this.angle, "angle");
        _ds.display(this.status, "status");
        _ds.display(this.args, "args");
        _ds.display(this.eta, "eta");
        _ds.display(this.imei, "imei");
        _ds.display(this.pf, "pf");
        _ds.display(this.needDynamicRoute, "needDynamicRoute");
        _ds.display(this.forceRoute, "forceRoute");
        _ds.display(this.debug, "debug");
        _ds.display(this.nohighway, "nohighway");
        _ds.display(this.notoll, "notoll");
        _ds.display(this.traffic, "traffic");
        _ds.display(this.cond, "cond");
        _ds.display(this.noround, "noround");
        _ds.display(this.endUidStr, "endUidStr");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.fm, true);
        _ds.displaySimple(this.routeId, true);
        _ds.displaySimple(this.segmentIndex, true);
        _ds.displaySimple(this.startX, true);
        _ds.displaySimple(this.startY, true);
        _ds.displaySimple(this.selfX, true);
        _ds.displaySimple(this.selfY, true);
        _ds.displaySimple(this.endX, true);
        _ds.displaySimple(this.endY, true);
        _ds.displaySimple(this.endUid, true);
        _ds.displaySimple(this.angle, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.args, true);
        _ds.displaySimple(this.eta, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.pf, true);
        _ds.displaySimple(this.needDynamicRoute, true);
        _ds.displaySimple(this.forceRoute, true);
        _ds.displaySimple(this.debug, true);
        _ds.displaySimple(this.nohighway, true);
        _ds.displaySimple(this.notoll, true);
        _ds.displaySimple(this.traffic, true);
        _ds.displaySimple(this.cond, true);
        _ds.displaySimple(this.noround, true);
        // The flag is false only for this last field, so the displayer closes the line here
        // without a trailing separator.
        _ds.displaySimple(this.endUidStr, false);
    }
    
}
