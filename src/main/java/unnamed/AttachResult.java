/*
 * Mutable result of attaching a location to route geometry, read by MatchTracker and the simulator
 * classes; toString yields null unless both location and attached are set.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;

public class AttachResult {
    public GeoPoint location;
    public GeoPoint attached;
    public boolean isValidAttach;
    public float confidence;
    public int segmentIndex;
    /**
     * Stays -1 until set; SimulatorSourceImpl clamps a negative value to 0, and
     * MatchTracker.advance ignores a result whose value is below its current index.
     */
    public int prePointIndex = -1;
    public float direction;
    public float distance;
    public long timestamp;

    @Override
    public String toString() {
        if (location != null && attached != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append("isValidAttach:").append(isValidAttach).append(" ");
            sb.append("location:(").append(location.toString()).append("),");
            sb.append("attached:(").append(attached.toString()).append("),");
            sb.append("segmentIndex:").append(segmentIndex).append(",");
            sb.append("prePointIndex:").append(prePointIndex).append(",");
            sb.append("direction:").append(direction).append("]");
            return sb.toString();
        }
        return null;
    }
}
