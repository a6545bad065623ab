/*
 * Bridges Java to the txnavengine native library, which is loaded once when the class initializes.
 * It declares native calls for a driving engine and a walking engine. Each call takes a long
 * lEngine, the same type that nativeInitEngine and nativeInitWalkEngine return, and the matching
 * destroy call accepts one too. The driveCallback and walkCallback methods pass their arguments to
 * the registered listeners and turn the boolean reply into 1 or 0. Most native methods are
 * synchronized, so calls on one instance run one at a time.
 */
package com.tencent.map.ama.navigation.data;

public class NavigationJNI {

    /**
     * Set by setCallback and read by driveCallback; walkListener does the same for the walk pair.
     */
    private NavigationCallback driveListener;
    private NavigationCallback walkListener;

    static {
        // A link failure is swallowed, so the class still loads, but any later native call throws
        // UnsatisfiedLinkError.
        try{
            System.loadLibrary("txnavengine");
        }catch(UnsatisfiedLinkError e){
        }
    }

    public void setCallback(NavigationCallback listener) {
        this.driveListener = listener;
    }

    /**
     * Passes the arguments unchanged to the drive listener and returns 1 for true and 0 for false.
     * It returns 1 when no listener is set.
     */
    public int driveCallback( int duration,int format,String data,byte[] extra) {
        if (driveListener != null) {
            return driveListener.onNavCallback(duration,format,data,extra) ? 1 : 0;
        }
        return 1;
    }

    public void setWalkCallback(NavigationCallback listener) {
        this.walkListener = listener;
    }

    /**
     * Works like driveCallback but uses the listener given to setWalkCallback, and it also returns
     * 1 when none is set.
     */
    public int walkCallback( int duration,int format,String data,byte[] extra) {
        if (walkListener != null) {
            return walkListener.onNavCallback(duration,format,data,extra) ? 1 : 0;
        }
        return 1;
    }

    /*!
     @function 初始化导航引擎
     */
    public synchronized native long nativeInitEngine();

    /*!
     @function 销毁导航引擎
     */
    public synchronized native void nativeDestroyEngine(long lEngine);

    /*!
     @function 设置线路数据
     */
    public synchronized native int nativeSetNavData(long lEngine, byte[] nav_data,
            int[] lon_datas, int[] lat_datas, int points_size,
            byte[][] departure_dist,int departure_dist_len,
            byte[][] destination_dist,int destination_dist_len,
            byte[][] traffic_light_dist,int traffic_light_dist_len,
            byte[][] steerage_dir,int steerage_dir_len,
            byte[][] driving_speed,int driving_speed_len,
            byte[][] traffic_info,int traffic_info_len,
            int length_id,
            int width_id,
            int time_id,
            int speed_id,
            byte[] roadname_ex_len, byte[] buf, byte[] roadname_utf8,
            int direction_format);
    /*!
     @function 删除线路数据
     */
    public synchronized native void nativeDeleteRoute(long lEngine,byte[] verid);

    /*!
     @function 设置新线路数据
     */
    public synchronized native int nativeAddNewRoute(long lEngine, byte[] nav_data,
            int[] lon_datas, int[] lat_datas,int points_len,
            byte[][] departure_dist,int departure_dist_len,
            byte[][] destination_dist,int destination_dist_len,
            byte[][] traffic_light_dist,int traffic_light_dist_len,
            byte[][] steerage_dir,int steerage_dir_len,
            byte[][] driving_speed,int driving_speed_len,
            byte[][] traffic_info,int traffic_info_len,
            int length_id,int width_id, int speed_id,int time_id,
            int status_id,int cur_dist_id, int cur_time_id,
            int direction_format);

    /*!
     @function 设置当前定位点的GPS信息
     */
    public synchronized native void nativeSetGPSPoint(long lEngine,byte[] lon_data, byte[] lat_data,
                                         byte[] speed_data, byte[] pos_time,
                                         byte[] angle_data, int accuracy_data);

    /*!
     @function 设置当前定位点没有GPS角度时的信息
     */
    public synchronized native void nativeSetGPSPointNoGpsAngle(long lEngine,byte[] lon_data, byte[] lat_data, byte[] speed_data, byte[] pos_time,
                                     byte[] head_data, int accuracy_data);

    /**
     * Synchronized like the other drive calls, so it can't overlap them on this instance.
     */
    public synchronized native int nativeGetDistanceToBegin(long lEngine);

    /*!
     @function 获取到路线终点的距离
     */
    public synchronized native int nativeGetDistanceToRouteEnd(long lEngine,int routing_remain_distance, int routing_current_time,int isForce);

    /*!
     @function 获取路况播报时间
     */
    public synchronized native int nativeGetTrafficBroadcastTime(long lEngine);

    /*!
     @function 设置文字路况
     */
    public synchronized native void nativeSetTrafficStatus(long lEngine,byte[][] traffic_status, int string_number);
 

    /*!
     @function 设置限制区域点集
     */
    public synchronized native void nativeSetFencePoints(long lEngine,int[] lon_data, int[] lat_data, int point_number);

    /*!
     @function 设置当前关键节点是否可以播报导航语音
     */
    public synchronized native void nativeSetCuttingPlayingTTS(long lEngine,int type);

    /*!
     @function 手动进行一次导航语音播报
     */
    public synchronized native void nativeSetForcelyPlayingTTSOnce(long lEngine);

    /*!
     @function 设置步行导航数据
     */
    public synchronized native int nativeSetWalkData(long lEngine,int[] lon_datas, int[] lat_datas, int points_size,
            byte[][] departure_dist,int departure_dist_len,
            byte[][] steerage_dir,int steerage_dir_len,
            int direction_format);


    /*!
     @function 设置步行限制区域点集
     */
    public synchronized native void nativeSetWalkFencePoints(long lEngine,int[] lon_data, int[] lat_data, int point_number);

    /*!
     @function 设置步行当前定位点的GPS信息
     */
    public synchronized native void nativeSetWalkGPSPoint(long lEngine,byte[] lon_data, byte[] lat_data,byte[] pos_time,int accuracy_data);

    /**
     * The walking counterpart of nativeGetDistanceToBegin, taking the same kind of engine handle.
     */
    public synchronized native int nativeGetWalkDistanceToBegin(long lEngine);
    
    public synchronized native int nativeGetWalkDistanceToPoint(long lEngine,byte[] id,int length_id,int width_id, int distance_left);

    /**
     * The walk engine has its own destroy call, separate from nativeDestroyEngine.
     */
    public synchronized native void nativeDestroyWalkEngine(long lEngine);
    /**
     * Returns a long of the same type as the lEngine argument that the walk calls take.
     */
    public synchronized native long nativeInitWalkEngine();
 

    /**
     * Not synchronized, unlike most natives here, so it can run while another native call holds
     * the instance lock.
     */
    public native void nativeSetWalkGPSTolerantRadius(long lEngine,int meters);


    /**
     * Also not synchronized, so the instance lock doesn't order it against the other engine calls.
     */
    public native void nativeSetWalkUsingHeading(long lEngine,boolean using);
 
}
