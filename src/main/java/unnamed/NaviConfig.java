/*
 * A plain mutable holder with no logic. Each field starts at its Java default (0 or null) and
 * changes only through its setter. Getters exist for the station id and the two counts, but not
 * for the address or the segment lists.
 */
package unnamed;

import java.util.List;

/**
 * The navigation's view of the next station (NaviStore.getNavigationConfig): which station, and
 * the passengers boarding and alighting there, one list entry per person.
 */
public class NaviConfig {

    private int stationId;
    private String stationAddress;
    /**
     * The counts and the segment lists are set independently, and nothing here keeps upCount equal
     * to the size of upSegments, nor downCount equal to the size of downSegments.
     */
    private int upCount;
    private int downCount;
    private List<OrderSegment> upSegments;
    private List<OrderSegment> downSegments;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setUpSegments(List<OrderSegment> upSegments) {
        this.upSegments = upSegments;
    }

    public void setDownSegments(List<OrderSegment> downSegments) {
        this.downSegments = downSegments;
    }
}
