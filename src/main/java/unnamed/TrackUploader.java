/*
 * Singleton that buffers recent fixes during navigation and uploads them as one delta-encoded
 * track when onRemainingDistance is called. It registers with NavListenerHub on creation. A route
 * update resets the sequence number and stores the route, and each location is copied into a
 * buffer of at most 90 points. onRemainingDistance packs the buffer into a gpsBucket, encodes it
 * as a UniPacket, posts it on a background UploadTask and clears all state.
 */
package unnamed;

import android.os.AsyncTask;

import com.qq.jce.wup.UniPacket;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;
import com.tencent.map.ama.protocol.ugcUnit.gpsTaxi;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.navisdk.navigation.Global;

import java.util.ArrayList;

import nornefen.AllOnRouteReq;

public class TrackUploader implements NavListener {
    private static final int MAX_BUFFER_POINTS = 90; // 缓存的定位点上限
    private static TrackUploader instance;
    
    private boolean enabled = true; // 是否启用上传
    private int seqNo; // 序列号，从0递增
    
    private ArrayList<LocationResult> locations = new ArrayList<LocationResult>(); // 缓存定位点
    private Route route; // 当前路线
    
    private TrackUploader() {
        NavListenerHub.getInstance().addListener(this);
    }
    
    public static TrackUploader getInstance() {
        if (instance == null) {
            instance = new TrackUploader();
        }
        
        return instance;
    }


    @Override
    public synchronized void onRouteUpdated(Route route, int routeintervel) {
        enabled = true;
        seqNo = 0;
        this.route = route;
    }

    @Override
    public synchronized void onRouteReset(Route route) {
    }

    @Override
    public synchronized void onLocationChanged(LocationResult location) {
        if (location == null || !enabled) {
            return;
        }
        // When the buffer is full the oldest point is dropped first, so it keeps the latest 90
        // fixes.
        if (locations.size() >= MAX_BUFFER_POINTS) {
            locations.remove(0);
        }
        locations.add(new LocationResult(location));
    }
    
    @Override
	public void onDistanceTraveled(long gpsseq, int remain) {
	}

	@Override
	public void onRouteStart(Route route) {
	}

	@Override
	public synchronized void onRemainingDistance(long distance, int remainingTime, boolean result) {
		// The upload must run before the reset, since buildGpsBucket needs the route and the
		// points that the next lines clear.
		uploadLocations();
        seqNo = 0;
		route = null;
    	locations.clear();
	}
	
	@Override
	public synchronized void onRouteRemoved(Route route) {
	}

	@Override
	public void onSpeedChanged(BusPacket event, float value) {
	}

	@Override
	public void onExtraTwoChanged(int sapa) {
	}

	@Override
	public void onMatchChanged(AttachResult result) {
	}
	
	
    // 发送缓存的定位点给服务器
    private void uploadLocations() {
        AllOnRouteReq req = new AllOnRouteReq();
        
        // 打包定位点
        req.gpsbkt = buildGpsBucket();
        // Nothing is sent when no bucket can be built, e.g. with no points or no route id.
        if (req.gpsbkt == null) {
        	return;
        }
        
        // 发送请求到服务器
        new UploadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new byte[][] {buildRequest(req)});
    }
    
    /**
     * Wraps the request in a UTF-8 UniPacket under key req, with a fixed request id, servant name
     * and function name, and returns its encoded bytes.
     */
    private byte[] buildRequest(AllOnRouteReq req) {
        if (req == null) {
            return null;
        }
        
        req.display(new StringBuilder(), 0);
        
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(9001);
        packet.setServantName("NorneFenServer");
        packet.setFuncName("allOnRoute_didi");
        packet.put("req", req);
        
        return packet.encode();
    }

	// 开始上传
	byte[] post(String serverAddr, byte[] postData) throws Exception {
		// A null or empty address, a failing POST or a null response all yield null; otherwise the
		// response body bytes are returned.
		if (serverAddr == null || serverAddr.equals("")) {
			return null;
		}
        String url = serverAddr + "/" + com.tencent.tencentmap.navisdk.adapt.NavUtils.navInfoWithNavIdTime();
		NetUtil.NetResponse2 response = null;
		try {
	        response = NetUtil.doPost2(url, "Android_NaviSDK", postData);
		} catch (Exception e) {
			return null;
		}
        return response == null ? null : response.bytResponse;
        
	}
    
    /**
     * Returns null without touching state when there are no points, no route, uploading is off or
     * the route id is empty; otherwise it consumes the buffer and advances seqNo.
     */
    public synchronized gpsBucket buildGpsBucket() {
        if (locations.size() == 0 || route == null || !enabled || StringUtils.isEmpty(route.getRouteId())) {
            return null;
        }
        
        // The oldest point is both the header base and the first spot, so that spot has all
        // offsets 0.
        LocationResult last = locations.get(0); // 第一个点为基础点
        if (last == null) {
            return null;
        }
        
        gpsBucket bucket = new gpsBucket();

        bucket.gb_header = new gpsTaxi();
        // Coordinates become micro-degree ints truncated toward zero, e.g. 39.9087654 gives
        // 39908765; altitude is scaled by 10 and the timestamp divided by 1000.
        bucket.gb_header.start_lon = (int) (1E6 * last.longitude);
        bucket.gb_header.start_lat = (int) (1E6 * last.latitude);
        bucket.gb_header.start_alt = (int) (last.altitude * 10.0);
        bucket.gb_header.timestamp = (int) ((double) last.timestamp / 1000);
        bucket.gb_header.imei = Global.getImei();
        bucket.gb_header.platform = Global.getOSversion();
        bucket.gb_header.mapver = Global.getSDKInfo();
        
        bucket.gb_header.navi_seqno = seqNo;
        bucket.gb_header.navi_status = 0;
        bucket.gb_header.routeid = parseRouteId();

        bucket.gb_points = new ArrayList<gpsSpot>();
        int lon = bucket.gb_header.start_lon;
        int lat = bucket.gb_header.start_lat;
        int alt = bucket.gb_header.start_alt;
        int time = bucket.gb_header.timestamp;
        for (LocationResult location : locations) {
            if (location == null) {
                continue;
            }
            
            int currentlon = (int) (1E6 * location.longitude);
            int currentlat = (int) (1E6 * location.latitude);
            int currentalt = (int) (location.altitude * 10.0);
            int currenttime = (int) ((double) location.timestamp / 1000); 
            
            // A point older than the previous kept point is skipped without moving the base, so
            // the next offsets are taken from the last kept point.
            if (currenttime < time) {
                // 非法定位点
                continue;
            }
            
            gpsSpot spot = new gpsSpot();
            // Each spot stores the difference from the previous kept point, e.g. longitudes
            // 116400000 then 116400150 give xoffset 150.
            spot.xoffset = currentlon - lon;
            spot.yoffset = currentlat - lat;

            // 替换为当前点
            lon = currentlon;
            lat = currentlat;
            
            spot.alt_offset = (short) (currentalt - alt);
            alt = currentalt;
            
            spot.head = (short) location.direction;
            // Speed is scaled by 100 and accuracy by 10 into shorts, and the time gap is cast to a
            // byte, which holds -128 to 127.
            spot.speed = (short) (location.speed * 100.0);
            spot.precision = (short) (location.accuracy * 10.0);
            spot.time_offset = (byte) (currenttime - time);
            
            // 替换时间
            time = currenttime;

            bucket.gb_points.add(spot);
        }
        
        // seqNo counts the buckets built since the last route update or upload reset.
        seqNo++;
        locations.clear();
        return bucket;
    }
    
    private long parseRouteId() {
        long routeId = 0;
        try {
        	routeId = Long.valueOf(route.getRouteId());
        } catch (Exception e) {
        }
        
        return routeId;
    }

}
