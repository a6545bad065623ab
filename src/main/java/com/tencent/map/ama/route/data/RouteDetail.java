/*
 * Extends a route segment with fee, title, label, stop lists and toll data for one step of a
 * route. equals compares the scalar and text fields, then the stops and transfers lists element by
 * element. hashCode uses only code, which equals also checks. setFeeType keeps feeText in step
 * with feeType.
 */
package com.tencent.map.ama.route.data;

import java.util.ArrayList;

import unnamed.RoadInfo;
import unnamed.RouteArrow;
import unnamed.RouteSegmentInfo;
import unnamed.SpeedLimitEvent;

public class RouteDetail extends RouteSegment {
	
	public int feeType = 0;
	public String feeText = "";
	public String routeTitle ="";
	public boolean tollFree = false;
	public String summary = "";
	public String remark;
	public String label = "";
    public String code = "";
    private RoadInfo mapExtraLL = null;
    public ArrayList<RouteStop> transfers;


    public ArrayList<RouteStop> stops;

    public ArrayList<RouteStop> extraStops;

    public ArrayList<RouteSegmentInfo> tollSegments;
    public ArrayList<RouteSegmentInfo> tollPoints;

    public ArrayList<SpeedLimitEvent> tollGroups;

    public int tollStatus;
    public ArrayList<RouteArrow> tollRules;
    public int category; //细分类型
    public int tollCount;
    public String note;

    @Override
    public boolean equals(Object o) {
        // code, routeTitle, label, summary and text are dereferenced on the other object, so they
        // must be non-null there. remark, note, extraStops and the toll fields do not affect
        // equality.
        if (o != null && (o instanceof RouteDetail)) {
            RouteDetail otherRouteDetail = (RouteDetail) o;
            if (otherRouteDetail.feeType == feeType && otherRouteDetail.category == category &&
                    otherRouteDetail.startOffset == startOffset &&
                    otherRouteDetail.code.equals(code) &&
                    otherRouteDetail.routeTitle.equals(routeTitle) &&
                    otherRouteDetail.label.equals(label) &&
                    otherRouteDetail.summary.equals(summary) &&
                    otherRouteDetail.text.equals(text)) {
                // The list check runs only when both sides have a stops list; if either is null,
                // stops are not compared. The transfers list below follows the same rule.
                if (otherRouteDetail.stops != null && stops != null) {
                    if (otherRouteDetail.stops.size() != stops.size()) {
                        return false;
                    }
                    for (int i = 0; i < otherRouteDetail.stops.size(); i++) {
                        RouteStop otherStop = otherRouteDetail.stops.get(i);
                        RouteStop stop = stops.get(i);
                        // Two null entries at the same index match, exactly one null fails, and
                        // otherwise both the names and RouteStop.equals must agree.
                        if (otherStop != null || stop != null) {
                            if (otherStop == null || stop == null) {
                                return false;
                            } else if (!otherStop.name.equals(stop.name) || !otherStop.equals(stop)) {
                                return false;
                            }
                        }
                    }
                }
                if (otherRouteDetail.transfers != null && transfers != null) {
                    if (otherRouteDetail.transfers.size() != transfers.size()) {
                        return false;
                    }
                    for (int i = 0; i < otherRouteDetail.transfers.size(); i++) {
                        RouteStop otherTransfer = otherRouteDetail.transfers.get(i);
                        RouteStop transfer = transfers.get(i);
                        if (otherTransfer != null || transfer != null) {
                            if (otherTransfer == null || transfer == null) {
                                return false;
                            } else if (!otherTransfer.name.equals(transfer.name) || !otherTransfer.equals(transfer)) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
            return false;
        }
        // Any object that is not a RouteDetail, including null, goes to RouteSegment's equals,
        // which is Object identity because RouteSegment does not override it.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Objects that are equal under equals have equal code strings, so hashing code alone keeps
        // the equals and hashCode contract.
        return code != null ? code.hashCode() : 0;
    }

    /**
     * feeType 1 sets the full-route toll text and 2 sets the partial-route toll text; any other
     * value clears feeText to empty.
     */
    public void setFeeType(int feeType) {
        this.feeType = feeType;
        if (feeType == 1) {
            this.feeText = "全路段收费";
        } else if (feeType == 2) {
            this.feeText = "部分路段收费";
        } else {
            this.feeText = "";
        }
    }

	/**
	 * Stores the reference as given, and getExtraInfo returns that same object.
	 */
	public void setExtraInfo(RoadInfo ll) {
		mapExtraLL = ll;
	}

	public RoadInfo getExtraInfo() {
		return mapExtraLL;
	}

}
