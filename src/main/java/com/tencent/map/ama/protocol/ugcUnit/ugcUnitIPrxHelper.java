/*
 * Client proxy for a remote service with four operations, each offered as a blocking call and as a
 * callback-driven call. Every call writes its single argument (a gpsBucket or a String) at tag 1
 * into a JCE output stream using sServerEncoding, then hands the bytes and the operation name to
 * the inherited invoke methods. Blocking calls decode the reply with the same encoding and return
 * the int found at tag 0. Asynchronous calls return nothing and leave the reply to the supplied
 * callback. Overloads without a context map delegate with a fresh empty one.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

public final class ugcUnitIPrxHelper extends ServantProxy implements ugcUnitIPrx
{
    /**
     * Character set applied to both the outgoing and the incoming stream of every later call on
     * this proxy. It starts as GBK and changes only through setServerEncoding.
     */
    protected String sServerEncoding = "GBK";

    /**
     * Delegates to the inherited hash routing and returns this same proxy, typed as
     * ugcUnitIPrxHelper, so an operation can be chained straight onto the call.
     */
    public ugcUnitIPrxHelper taf_hash(int key) {
            super.taf_hash(key);
            return this;
      }

    /**
     * Builds a new empty map on each call, so no context entries carry over from one request to
     * the next.
     */
    public Map __defaultContext() {
        return new HashMap();
    }

    /**
     * Always returns 0. The new encoding applies from the next stream created, both for writing
     * requests and for reading replies.
     */
    public int setServerEncoding(String encoding) {
        sServerEncoding = encoding;
        return 0;
    }


    public int set_didi_ugcunit(gpsBucket tReq)
    {
        return set_didi_ugcunit( tReq, __defaultContext());
    }

    public int set_didi_ugcunit(gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // The argument goes out at tag 1, and the receiving side must read it under the same tag.
        _os.write(tReq, 1);

        // The string is the operation name sent to the server, so it must stay as it is even if
        // the Java method is renamed. A fresh empty map fills the last parameter.
        byte[] _sBuffer = taf_invoke("set_didi_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);

        // Reads the int at tag 0 and marks it as required. The first 0 only fixes the type being
        // read.
        return _is.read(0, 0, true);
    }

    public void async_set_didi_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq)
    {
        async_set_didi_ugcunit(callback, tReq,  __defaultContext());
    }

    public void async_set_didi_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(tReq, 1);

        // Encodes the request exactly as the blocking form does, but hands the reply to callback
        // instead of decoding it here.
        taf_invokeAsync(callback, "set_didi_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

    }

    public int set_shenyan_ugcunit(gpsBucket tReq)
    {
        return set_shenyan_ugcunit( tReq, __defaultContext());
    }

    public int set_shenyan_ugcunit(gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(tReq, 1);

        byte[] _sBuffer = taf_invoke("set_shenyan_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);

        return _is.read(0, 0, true);
    }

    public void async_set_shenyan_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq)
    {
        async_set_shenyan_ugcunit(callback, tReq,  __defaultContext());
    }

    public void async_set_shenyan_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(tReq, 1);

        taf_invokeAsync(callback, "set_shenyan_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

    }

    public int set_ugcunit(gpsBucket tReq)
    {
        return set_ugcunit( tReq, __defaultContext());
    }

    public int set_ugcunit(gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(tReq, 1);

        byte[] _sBuffer = taf_invoke("set_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);

        return _is.read(0, 0, true);
    }

    public void async_set_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq)
    {
        async_set_ugcunit(callback, tReq,  __defaultContext());
    }

    public void async_set_ugcunit(ugcUnitIPrxCallback callback, gpsBucket tReq, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(tReq, 1);

        taf_invokeAsync(callback, "set_ugcunit", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

    }

    public int set_ugcunit_str(String gpsInfo)
    {
        return set_ugcunit_str( gpsInfo, __defaultContext());
    }

    public int set_ugcunit_str(String gpsInfo, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        // Unlike the three other operations, this one sends a plain String at tag 1. Its reply is
        // decoded the same way as in the other blocking calls.
        _os.write(gpsInfo, 1);

        byte[] _sBuffer = taf_invoke("set_ugcunit_str", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

        JceInputStream _is = new JceInputStream(_sBuffer);
        _is.setServerEncoding(sServerEncoding);

        return _is.read(0, 0, true);
    }

    public void async_set_ugcunit_str(ugcUnitIPrxCallback callback, String gpsInfo)
    {
        async_set_ugcunit_str(callback, gpsInfo,  __defaultContext());
    }

    public void async_set_ugcunit_str(ugcUnitIPrxCallback callback, String gpsInfo, Map context)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(sServerEncoding);
        _os.write(gpsInfo, 1);

        // The callback receives the reply under the operation name set_ugcunit_str.
        taf_invokeAsync(callback, "set_ugcunit_str", JceUtil.getJceBufArray(_os.getByteBuffer()), context, new HashMap<String,String>());

    }
}
