/*
 * Receives replies for the four ugcUnit operations and routes each to one pair of abstract
 * methods: a normal callback with the decoded int, or an exception callback with the nonzero
 * status. _onDispatch finds the operation by name, checks the status, then decodes the body using
 * sServerEncoding.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.ResponsePacket;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

/**
 * 异步回调接口的辅助类
 */
public abstract class ugcUnitIPrxCallback extends ServantProxyCallback
{
    public abstract void callback_set_ugcunit_str(int ret);

    public abstract void callback_set_ugcunit_str_exception(int ret);

    public abstract void callback_set_didi_ugcunit(int ret);

    public abstract void callback_set_didi_ugcunit_exception(int ret);

    public abstract void callback_set_ugcunit(int ret);

    public abstract void callback_set_ugcunit_exception(int ret);

    public abstract void callback_set_shenyan_ugcunit(int ret);

    public abstract void callback_set_shenyan_ugcunit_exception(int ret);


    /**
     * Must stay sorted for the binary search in _onDispatch, and each position matches a case
     * below, so adding a name means renumbering the cases.
     */
    protected String[] __ugcUnit__ugcUnitI_all=new String[]{ "set_didi_ugcunit","set_shenyan_ugcunit","set_ugcunit","set_ugcunit_str"}; 

    /**
     * Charset the response stream uses for strings; setServerEncoding replaces it and always
     * returns 0.
     */
    protected String sServerEncoding = "GBK";
    
    public int setServerEncoding(String encode)
    {
        sServerEncoding = encode;

        return 0;
    }
   
    public final int _onDispatch(String sFuncName, ResponsePacket response)
    {
        // For example, set_ugcunit sorts to index 2 and reaches callback_set_ugcunit; a name not
        // in the array gives a negative index and -1 is returned without any callback.
        int index = Arrays.binarySearch(__ugcUnit__ugcUnitI_all,sFuncName); 

        if (index < 0 || index >= 4)
        {
            return -1;
        }
        switch(index)
        {
            case 0:
            {
                // A nonzero status skips decoding the body and is passed to the exception callback
                // and returned.
                if(response.iRet != 0)
                {
                    callback_set_didi_ugcunit_exception(response.iRet);

                    return response.iRet; 
                }

                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                // Reads the required int at tag 0 of sBuffer, which becomes the operation's return
                // value.
                int _ret = _is.read(0, 0, true);

                callback_set_didi_ugcunit( _ret);
                break;
            }
            case 1:
            {
                if(response.iRet != 0)
                {
                    callback_set_shenyan_ugcunit_exception(response.iRet);

                    return response.iRet; 
                }

                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                callback_set_shenyan_ugcunit( _ret);
                break;
            }
            case 2:
            {
                if(response.iRet != 0)
                {
                    callback_set_ugcunit_exception(response.iRet);

                    return response.iRet; 
                }

                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                callback_set_ugcunit( _ret);
                break;
            }
            case 3:
            {
                if(response.iRet != 0)
                {
                    callback_set_ugcunit_str_exception(response.iRet);

                    return response.iRet; 
                }

                com.qq.taf.jce.JceInputStream _is = new com.qq.taf.jce.JceInputStream(response.sBuffer);
                _is.setServerEncoding(sServerEncoding);
                int _ret = _is.read(0, 0, true);

                callback_set_ugcunit_str( _ret);
                break;
            }
        }
        // 0 after any successful dispatch, whatever the decoded result was.
        return 0;
    }

}
