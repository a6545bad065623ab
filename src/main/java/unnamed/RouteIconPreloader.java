/*
 * Fetches the two junction icons for route segments when the configuration enables it. loadIcons
 * reads the current segment's icons from a lazily created WebpIconCache, after asking preload to
 * fetch icons for the next segment that has any. Each request pair comes from the first arrow
 * point in a segment's road info. release clears and drops the cache, so the next use builds a new
 * one.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;

public class RouteIconPreloader {
	private NavConfig2 context;
	private boolean enabled;
	
	private IconCache iconCache;
	
	public RouteIconPreloader(NavConfig2 context) {
		this.context = context;
		
		enabled = context.isIconPreloadEnabled();
	}
	
	/**
	 * Scans forward from startIndex and hands only the first segment with icon data to the cache,
	 * e.g. startIndex 3 with icons on segments 5 and 6 preloads segment 5.
	 */
	public void preload(Route route, int startIndex) {
		if (route == null 
				|| route.segments == null 
				|| !enabled) {
			return;
		}
		
		for (int i = startIndex; i < route.segments.size(); i++) {
			IconRequest[] iconRequest = extractIconRequests(route, i);
			if (iconRequest == null) {
				continue;
			}
			
			getIconCache(route).preload(iconRequest);
			break;
		}
	}
	
	/**
	 * 获取指定导航段的两个icon
	 * 
	 * @param route 当前路线
	 * @param segmentIndex 导航段序号
	 * @param icons (output) 输出两个icon
	 * @return 两个icon都已获取时返回true
	 */
	public boolean loadIcons(Route route, int segmentIndex, Bitmap[] icons) {
		// Once a request pair exists, both slots of icons are overwritten, with null for any icon
		// not cached yet.
		if (segmentIndex < 0 || !enabled) {
			return false;
		}
		
		// 请求预加载
		preload(route, segmentIndex + 1);
		
		// 获取当前段的icon信息
		IconRequest[] iconRequest = extractIconRequests(route, segmentIndex);
		if (iconRequest == null) {
			return false;
		}
		
		// 获取图片
		icons[0] = getIconCache(route).getIcon(iconRequest[0]);
		icons[1] = getIconCache(route).getIcon(iconRequest[1]);
		
		return icons[0] != null && icons[1] != null;
	}
	
	public void release() {
		if (enabled && iconCache != null) {
			iconCache.clear();
			iconCache = null;
		}
	}
	
	private IconRequest[] extractIconRequests(Route route, int segmentIndex) {
		if (route == null 
				|| route.segments == null 
				|| segmentIndex < 0 || segmentIndex >= route.segments.size()) {
			return null;
		}
		
		// 路线详情
		com.tencent.map.ama.route.data.RouteDetail seg = (com.tencent.map.ama.route.data.RouteDetail) route.segments.get(segmentIndex);
		if (seg == null) {
			return null;
		}
		
		// RoadInfo
		RoadInfo info = seg.getExtraInfo();
		if (info == null) {
			return null;
		}

		// 路口大箭头信息
		ArrayList<RoadInfo.BrPoint> tipslist = info.brPoints;
		// Only the first arrow point is used; both requests share its position, one for its
		// pattern image and one for its arrow image.
		if (tipslist.isEmpty()) {
			return null;
		}
		
		IconRequest icon1 = new IconRequest();
		icon1.location = tipslist.get(0).point;
		icon1.url = tipslist.get(0).pattern;
		
		IconRequest icon2 = new IconRequest();
		icon2.location = tipslist.get(0).point;
		icon2.url = tipslist.get(0).arrow;
		
		return new IconRequest[] {icon1, icon2};
	}
	
	private IconCache getIconCache(Route route) {
		if (iconCache == null) {
			iconCache = new WebpIconCache(context);
		}
		
		return iconCache;
	}
}
