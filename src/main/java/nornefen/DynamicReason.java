/*
 * Holds one reason record of twelve fields, which a JCE stream encodes and decodes by numeric tag.
 * writeTo and readFrom walk the fields in the same order under tags 0 to 11, so a record written
 * by one side is read back field for field by the other, and every tag is read as required. equals
 * compares all twelve fields, clone gives a shallow field copy, and the two display methods render
 * the same fields in the same order. The type field stores a plain int code that
 * DynamicReasonType.fromCode can map back to one of its constants.
 */
package nornefen;

public final class DynamicReason extends com.qq.taf.jce.JceStruct implements Cloneable {
    /**
     * className and fullClassName return the same package-qualified string, so both must be
     * updated together if the class moves to another package.
     */
    public String className() {
        return "nornefen.DynamicReason";
    }
    
    public String fullClassName() {
        return "nornefen.DynamicReason";
    }
    
    static int defaultValue = 0;
    
    public DynamicReason() {
    }
    
    //Constructor
    public DynamicReason(String dynReason, double x, double y, double length, double weight, double avg_weight, long coor_start, long coor_end, int type, String road_name, double dist2coor_start, double dist2coor_end) {
        // Each argument is stored as given with no checks, and the order of the parameters is the
        // same as the tag order used by writeTo.
        this.dynReason = dynReason;
        this.x = x;
        this.y = y;
        this.length = length;
        this.weight = weight;
        this.avg_weight = avg_weight;
        this.coor_start = coor_start;
        this.coor_end = coor_end;
        this.type = type;
        this.road_name = road_name;
        this.dist2coor_start = dist2coor_start;
        this.dist2coor_end = dist2coor_end;
    }
    public String dynReason = "";
    public double x = 0;
    public double y = 0;
    public double length = 0;
    public double weight = 0;
    public double avg_weight = 0;
    public long coor_start = 0;
    public long coor_end = 0;
    /**
     * Defaults to the code of DynamicReasonType.NONE, which is 0, so a freshly built record
     * carries the no-reason code until type is set.
     */
    public int type = DynamicReasonType.NONE.getCode();
    public String road_name = "";
    public double dist2coor_start = 0;
    public double dist2coor_end = 0;
    
    public String getDynReason() {
        return this.dynReason;
    }
    
    public void setDynReason(String dynReason) {
        this.dynReason = dynReason;
    }
    
    public double getX() {
        return this.x;
    }
    
    public void setX(double x) {
        this.x = x;
    }
    
    public double getY() {
        return this.y;
    }
    
    public void setY(double y) {
        this.y = y;
    }
    
    public double getLength() {
        return this.length;
    }
    
    public void setLength(double length) {
        this.length = length;
    }
    
    public double getWeight() {
        return this.weight;
    }
    
    public void setWeight(double weight) {
        this.weight = weight;
    }
    
    public double getAvgWeight() {
        return this.avg_weight;
    }
    
    public void setAvgWeight(double avg_weight) {
        this.avg_weight = avg_weight;
    }
    
    public long getCoorStart() {
        return this.coor_start;
    }
    
    public void setCoorStart(long coor_start) {
        this.coor_start = coor_start;
    }
    
    public long getCoorEnd() {
        return this.coor_end;
    }
    
    public void setCoorEnd(long coor_end) {
        this.coor_end = coor_end;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public String getRoadName() {
        return this.road_name;
    }
    
    public void setRoadName(String road_name) {
        this.road_name = road_name;
    }
    
    public double getDist2coorStart() {
        return this.dist2coor_start;
    }
    
    public void setDist2coorStart(double dist2coor_start) {
        this.dist2coor_start = dist2coor_start;
    }
    
    public double getDist2coorEnd() {
        return this.dist2coor_end;
    }
    
    public void setDist2coorEnd(double dist2coor_end) {
        this.dist2coor_end = dist2coor_end;
    }
    
    public boolean equals(Object o) {
        // Rejects null and any other class through instanceof, then requires all twelve fields to
        // match through JceUtil.equals; adding a field means adding it to this chain too.
        if(!(o instanceof DynamicReason))
            return false;
        DynamicReason t = (DynamicReason) o;
        return (com.qq.taf.jce.JceUtil.equals(this.dynReason, t.dynReason)) && (com.qq.taf.jce.JceUtil.equals(this.x, t.x)) && (com.qq.taf.jce.JceUtil.equals(this.y, t.y)) && (com.qq.taf.jce.JceUtil.equals(this.length, t.length)) && (com.qq.taf.jce.JceUtil.equals(this.weight, t.weight)) && (com.qq.taf.jce.JceUtil.equals(this.avg_weight, t.avg_weight)) && (com.qq.taf.jce.JceUtil.equals(this.coor_start, t.coor_start)) && (com.qq.taf.jce.JceUtil.equals(this.coor_end, t.coor_end)) && (com.qq.taf.jce.JceUtil.equals(this.type, t.type)) && (com.qq.taf.jce.JceUtil.equals(this.road_name, t.road_name)) && (com.qq.taf.jce.JceUtil.equals(this.dist2coor_start, t.dist2coor_start)) && (com.qq.taf.jce.JceUtil.equals(this.dist2coor_end, t.dist2coor_end));
    }
    
    public int hashCode() {
        // Prints a stack trace on every call and returns 0 for every instance, so any two records
        // share one hash code, which stays consistent with equals.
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
            // Object.clone copies the fields shallowly; the two String fields are immutable, so
            // sharing them is harmless. Because the class implements Cloneable, the catch branch
            // is not expected to run, and with assertions off it would leave the result null.
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
    
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        // Tag numbers are the identity of each field in encoded data: readFrom must use the same
        // number for the same field, and renumbering makes previously encoded records decode into
        // the wrong fields.
        _os.write(dynReason, 0);
        _os.write(x, 1);
        _os.write(y, 2);
        _os.write(length, 3);
        _os.write(weight, 4);
        _os.write(avg_weight, 5);
        _os.write(coor_start, 6);
        _os.write(coor_end, 7);
        _os.write(type, 8);
        _os.write(road_name, 9);
        _os.write(dist2coor_start, 10);
        _os.write(dist2coor_end, 11);
    }
    
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Every tag here is read as required. For the numeric fields the current value is passed
        // in, which tells the stream which primitive type to decode at that tag.
        this.dynReason = _is.readString(0, true);
        this.x = _is.read(this.x, 1, true);
        this.y = _is.read(this.y, 2, true);
        this.length = _is.read(this.length, 3, true);
        this.weight = _is.read(this.weight, 4, true);
        this.avg_weight = _is.read(this.avg_weight, 5, true);
        this.coor_start = _is.read(this.coor_start, 6, true);
        this.coor_end = _is.read(this.coor_end, 7, true);
        this.type = _is.read(this.type, 8, true);
        this.road_name = _is.readString(9, true);
        this.dist2coor_start = _is.read(this.dist2coor_start, 10, true);
        this.dist2coor_end = _is.read(this.dist2coor_end, 11, true);
    }
    
    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.dynReason, "dynReason");
        _ds.display(this.x, "x");
        _ds.display(this.y, "y");
        _ds.display(this.length, "length");
        _ds.display(this.weight, "weight");
        _ds.display(this.avg_weight, "avg_weight");
        _ds.display(this.coor_start, "coor_start");
        _ds.display(this.coor_end, "coor_end");
        _ds.display(this.type, "type");
        _ds.display(this.road_name, "road_name");
        _ds.display(this.dist2coor_start, "dist2coor_start");
        _ds.display(this.dist2coor_end, "dist2coor_end");
    }
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.dynReason, true);
        _ds.displaySimple(this.x, true);
        _ds.displaySimple(this.y, true);
        _ds.displaySimple(this.length, true);
        _ds.displaySimple(this.weight, true);
        _ds.displaySimple(this.avg_weight, true);
        _ds.displaySimple(this.coor_start, true);
        _ds.displaySimple(this.coor_end, true);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.road_name, true);
        _ds.displaySimple(this.dist2coor_start, true);
        // The flag is true for every field except this last one, so the displayer ends the line
        // here without a trailing separator.
        _ds.displaySimple(this.dist2coor_end, false);
    }
    
}
