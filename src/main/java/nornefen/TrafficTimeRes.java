/*
 * Holds a traffic time, a segment index and a list of Segment records as a JCE struct that is
 * written and read by numeric tags 0, 1 and 2. writeTo and readFrom must use the same tag numbers
 * in the same order, and readFrom marks all three fields as required. The static defaultSegments
 * list gives the decoder a template for the list's element type. equals compares the three fields
 * through JceUtil. display and displaySimple render the same three fields for logging, and clone
 * delegates to super.clone.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TrafficTimeRes extends JceStruct implements Cloneable {

    /**
     * One-element prototype list passed to jceInputStream.read so that the decoder knows to build
     * Segment elements; only its type matters, not its contents.
     */
    static ArrayList<Segment> defaultSegments;

    static {
        // Built once at class load, so every readFrom call shares this single template instance.
        Segment segment = new Segment();
        defaultSegments = new ArrayList<>();
        defaultSegments.add(segment);
    }

    public int trafficTime = 0;
    public int segmentIndex = 0;
    public ArrayList<Segment> segmentList = null;

    public String getFullClassName() {
        return "nornefen.TrafficTimeRes";
    }

    public String getClassName() {
        return "nornefen.TrafficTimeRes";
    }

    public TrafficTimeRes() {
    }

    public int getTrafficTime() {
        return trafficTime;
    }

    public void setTrafficTime(int trafficTime) {
        this.trafficTime = trafficTime;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public ArrayList<Segment> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(ArrayList<Segment> segmentList) {
        this.segmentList = segmentList;
    }

    /**
     * Stores the given list reference as is; the caller still owns it and can change it later.
     */
    public TrafficTimeRes(int trafficTime, int segmentIndex, ArrayList<Segment> segmentList) {
        this.trafficTime = trafficTime;
        this.segmentIndex = segmentIndex;
        this.segmentList = segmentList;
    }

    @Override
    public boolean equals(Object jceOther) {
        if (null != jceOther) {
            // Any non-null argument is cast straight to TrafficTimeRes.
            TrafficTimeRes trafficTimeRes = (TrafficTimeRes) jceOther;
            return JceUtil.equals(this.trafficTime, trafficTimeRes.trafficTime)
                    && JceUtil.equals(this.segmentIndex, trafficTimeRes.segmentIndex)
                    && JceUtil.equals(this.segmentList, trafficTimeRes.segmentList);
        } else {
            return false;
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException ex) {
            assert false;
            return obj;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0, 1 and 2 identify the fields on the wire, so renumbering or reordering them
        // changes the encoded format that readFrom and any peer expect.
        jceOutputStream.write(this.trafficTime, 0);
        jceOutputStream.write(this.segmentIndex, 1);
        jceOutputStream.write(this.segmentList, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current field value acts as the type hint, and true makes the tag mandatory in the
        // input.
        this.trafficTime = jceInputStream.read(this.trafficTime, 0, true);
        this.segmentIndex = jceInputStream.read(this.segmentIndex, 1, true);
        // The read returns Object built from the defaultSegments template, so it is cast back to
        // ArrayList.
        this.segmentList = (ArrayList) jceInputStream.read(defaultSegments, 2, true);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.trafficTime, "trafficTime");
        jceDisplayer.display(this.segmentIndex, "segmentIndex");
        jceDisplayer.display(this.segmentList, "segmentList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // The last field is passed false while the first two pass true.
        jceDisplayer.displaySimple(this.trafficTime, true);
        jceDisplayer.displaySimple(this.segmentIndex, true);
        jceDisplayer.displaySimple(this.segmentList, false);
    }
}
