/*
 * Point-of-interest record returned by services, built on ServiceResult, carrying identity,
 * address, position, category codes and display details. Matching logic ranks identity sources:
 * uid first, then name and address plus distance, then distance alone. equals and hashCode use
 * name and address (equals also uses point), so collections of Poi ignore uid. The static helpers
 * classify category codes and shorten sub-POI names for display.
 */
package com.tencent.map.ama.poi.data;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.service.ServiceResult;

import java.util.List;

import unnamed.ObjectUtils;
import unnamed.PointConverter;
import unnamed.StringUtils;

public class Poi extends ServiceResult {
	public static final int POITYPE_NORMAL = 0;
	public static final int POITYPE_BUS_STOP = 1;			// 公交车站
	public static final int POITYPE_SUBWAY_STOP = 2;		// 地铁车站
	public static final int POITYPE_LINE = 3;				// 公交/地铁线路
	public static final int POITYPE_EXIT = 4;				// 室内地图出口
	public static final int POITYPE_COLLEGE = 8;			// 高校
	public static final int POITYPE_HOTEL = 7;				// 酒店
	public static final int POITYPE_FOOD = 6;				// 餐饮
	public static final int POITYPE_INDOOR = 20;			// 室内
	public static final int POITYPE_AREA = 100;				// 地区
	public static final int POITYPE_DISTRICT = 101;			// 区域
	public static final int POITYPE_GEOCODING = 102;		// 逆地址解析
	
	/**
	 * Major category codes are spaced 100 apart, so isCotypeBelong can treat every value from a
	 * major code up to that code plus 99 as belonging to it.
	 */
	public static final int COTYPE_NORMAL = 0;				// 一般poi
	public static final int COTYPE_BUS = 100;				// 公交poi
	public static final int COTYPE_SUBWAY = 200;			// 地铁poi
	public static final int COTYPE_LINE = 300;
	public static final int COTYPE_ROUTE = 400;
	public static final int COTYPE_AREA = 500;
	public static final int COTYPE_FOOD = 600;				// 餐饮
	public static final int COTYPE_HOTEL = 700;				// 酒店
	public static final int COTYPE_COLLEGE = 800;			// 高校
	public static final int COTYPE_MARKET = 900;            //商圈
	
	public static final int CREDIBILITY_TRUSTED = 40;		// 信誉度达到40分的poi为可信点
	
	// 如果是地铁公交poi,以下字段可以再细划分类型
	public static final int SUB_CLASS_UNKNOWN = 9;				// 未知的类型
 	public static final int SUB_CLASS_GATE = 0;				// 车站入口 闸机
	public static final int SUB_CLASS_TICKET_OFFICE = 1;	// 售票处
	public static final int SUB_CLASS_PARK = 2;				// 停车场
 	public static final int SUB_CLASS_RECEPTION_CENTER = 3;	// 接待中心
	public static final int SUB_CLASS_WAITING_ROOM = 4;		// 候车室
 	public static final int SUB_CLASS_OUTPATIENT = 5;		// 门诊
	public static final int SUB_CLASS_BUILDING = 6;			// 主楼
	
	/**
	 * The range is half-open [major, major + 100): with major COTYPE_SUBWAY (200), a coType of 230
	 * belongs and 300 does not. A major of 0 accepts 0 to 99.
	 */
	public static boolean isCotypeBelong(int coType, int major) {
		if (coType < major) {
			return false;
		}
		if (coType >= (major + 100)) { // 标签之间间隔为100, 如果大于100, 就不属于这个标签
			return false;
		}
		return true;
	}

	public String uid = "";
	public String name = "";
	public String addr = "";
	public String phone = "";
	public GeoPoint point;
	public String classes = "";			// 品类等分类信息
	public String zip = "";				// 邮编
	public String pInfo = "";
	public int poiType = POITYPE_NORMAL;// POITYPE_NORMAL, POITYPE_BUS_STOP, POITYPE_SUBWAY_STOP, POITYPE_LINE
	/**
	 * Distance is kept as text and starts as "0", not as a number.
	 */
	public String dis = "0";
	public int geotype = 2;    	   // 3:精确   2：模糊
	public String area; //区域
	public int src = 0;
	public boolean isReversed = false; // 是否是逆地址解析
	public boolean isLocal = false;		// 是否为本地提供的poi, 不是服务端提供
	
	/**
	 * Defaults to -1, which matches none of the SUB_CLASS constants (0 to 6 and 9), so an unset
	 * value is distinguishable from SUB_CLASS_UNKNOWN.
	 */
	public int subClass = -1;			// 类型细分
	public String extend; // json格式的扩展字段
	public String extend2; // json聚合了的信息(地铁信息，公交线路，推荐路线，区域poi等)
	public boolean hasGroupBuy = false;
	public boolean hasCoupon = false;
	public String requestId = "";
	public String park51Id; // 51停车id
	public List<Poi> subPois; // 区域下面的子poi
	public boolean hasDetail;
	public int credibility;  //信誉度 
	public String subPoiInfo; //额外信息
	public int score;		//POI评分
	public int commentNum;	//评论数量
	public List<GeoPoint> contourPoints;
	
	public String category = "";
	public String bussinesArea = ""; //商圈
	public String openTime = ""; //商户营业时间
	public String extDesc = "";//自定义描述
	
	public float price;
	public float starLevel;  //星级
	public String swId;
	public String thumbUrl; //缩略图
	public String thumbPicId;
	public String detailSummary;
	public String commentSummary;
	
	public String subPoiNamePrefix; // 子poi名称前缀 可能为空
	
	/**
	 * Strips the prefix only when the name actually starts with it. For example, prefix "Station "
	 * and name "Station Gate A" give "Gate A". A null or empty prefix, or a name lacking the
	 * prefix, returns the name unchanged.
	 */
	public static String getSubPoiSimplifiedName(Poi poi) {
		String subPoiNamePrefix = poi.subPoiNamePrefix;
		if (StringUtils.isEmpty(subPoiNamePrefix)) {
			return poi.name;
		} else {
			if (poi.name.startsWith(subPoiNamePrefix)) {
				int startIndex = subPoiNamePrefix.length();
				if (startIndex >= 0) {
					return poi.name.substring(startIndex);
				} else {
					return poi.name;
				}
			} else {
				return poi.name;
			}
		}
	}
	
	public Poi() {}
	
	/**
	 * The double coordinates are cast to int, which truncates toward zero. The type argument fills
	 * the type field inherited from ServiceResult, not poiType.
	 */
	public Poi(String name, String addr, String phone, double x, double y, int type) {
		this.name = name;
		this.addr = addr;
		this.phone = phone;
		this.point = new GeoPoint((int)x, (int)y);
		this.type = type;
	}

	/**
	 * Returns false whenever either point is missing. The distance limit is inclusive and uses the
	 * same units as PointConverter.distance.
	 */
	public boolean isNear(Poi other, int distance) {
		return point != null && other.point != null && PointConverter.distance(point, other.point) <= distance;
	}

	/**
	 * If both uids are non-empty, only the uids decide, regardless of position. Otherwise a named
	 * POI must match name (and address when it has one) and also be within the distance. A POI
	 * with neither uid nor name falls back to proximity alone.
	 */
	public boolean isSimilar(Poi other, int distance) {
		boolean ret;
		if (other == null) {
			ret = false;
		} else {
			if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(other.uid)) {
				ret = uid.equals(other.uid);
			} else if (!StringUtils.isEmpty(name)) {
				if (!StringUtils.isEmpty(addr)) {
					ret = name.equals(other.name) && addr.equals(other.addr) && isNear(other, distance);
				} else {
					return name.equals(other.name) && isNear(other, distance);
				}
			} else {
				ret = isNear(other, distance);
			}
		}
		return ret;
	}
	
	/**
	 * Both the intro text and the logo URL must be non-empty. Neither poiType nor coType is
	 * consulted here.
	 */
	public boolean isCollege() {
		if (StringUtils.isEmpty(collegeIntro) || StringUtils.isEmpty(collegeUrl)) {
			return false;
		}
		return true;
	}
	
	public boolean hasSubPoi() {
		return subPois != null && !subPois.isEmpty();
	}
	
	/**
	 * Produces a lightweight copy with only uid, name, address, phone and a new GeoPoint built
	 * from the point. All other fields keep constructor defaults, so type codes and sub-POIs are
	 * not carried over.
	 */
	public Poi briefClone() {
		Poi clone = new Poi();
		clone.uid = uid;
		clone.name = name;
		clone.addr = addr;
		clone.phone = phone;
		if (point != null) {
			clone.point = new GeoPoint(point);
		}
		return clone;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Poi) {
			Poi other = (Poi) o;
			return ObjectUtils.equal(other.name, name) && ObjectUtils.equal(other.addr, addr) && ObjectUtils.equal(other.point, point);
		}
		return false;
	}

	/**
	 * Hashes only name and address. Because equals also requires these to match, equal objects
	 * always hash alike; POIs differing only in point share a hash.
	 */
	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		return 31 * result + (addr != null ? addr.hashCode() : 0);
	}

	public int isInside;
	public String collegeUrl; 	// 高校logo图片url
	public String collegeIntro;	// 高校简介
	public int underGround;
	// S 室内地图POI-----------------------------------------------------------
	public String insideClass = "";  //室内poi分类
	public String insideFloorName = ""; //室内地图该POI所在楼层名称
	public String in_ma = ""; //室内外poi标记
	
	// E 室内地图POI-----------------------------------------------------------

}
