/*
 * Client-side calls to the ugcUnit service: four operations, each offered as a blocking call
 * returning int, the same with a context Map, and async forms that report through
 * ugcUnitIPrxCallback.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import java.util.Map;

/**
 * ugcUnit 服务的代理接口
 */
public interface ugcUnitIPrx
{
    /**
     * Takes a plain String, unlike the other three operations, which each send a gpsBucket.
     */
    public int set_ugcunit_str(String ss);
    public int set_ugcunit_str(String ss,Map context);
    /**
     * Returns nothing; the result arrives later in callback_set_ugcunit_str or its exception
     * method.
     */
    public void async_set_ugcunit_str(ugcUnitIPrxCallback callback,String ss);
    public void async_set_ugcunit_str(ugcUnitIPrxCallback callback,String ss,Map context);

    public int set_didi_ugcunit(gpsBucket gps);
    public int set_didi_ugcunit(gpsBucket gps,Map context);
    public void async_set_didi_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps);
    public void async_set_didi_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps,Map context);

    public int set_ugcunit(gpsBucket gps);
    public int set_ugcunit(gpsBucket gps,Map context);
    public void async_set_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps);
    public void async_set_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps,Map context);

    public int set_shenyan_ugcunit(gpsBucket gps);
    public int set_shenyan_ugcunit(gpsBucket gps,Map context);
    public void async_set_shenyan_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps);
    public void async_set_shenyan_ugcunit(ugcUnitIPrxCallback callback,gpsBucket gps,Map context);

}
