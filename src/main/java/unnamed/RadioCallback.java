/*
 * Decodes asynchronous replies from a remote servant and routes each one to a subclass hook picked
 * by the reply's method name. _onDispatch finds the name's index in a sorted name table and uses
 * it as the case number. Each case either passes a nonzero iRet to that name's error hook, or
 * reads the reply body with a JCE reader and hands the decoded return code and result object to
 * that name's success hook. Subclasses implement thirty abstract hooks, one error and one success
 * hook for each of the fifteen names. Every dispatch reads the shared encoding field, so
 * setEncoding affects all replies decoded after it.
 */
package unnamed;

import com.qq.taf.ResponsePacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.proxy.ServantProxyCallback;

import java.util.Arrays;

import nornefen.AllOnRouteRes;
import nornefen.DynamicRes;
import nornefen.InBoundRes;
import nornefen.NearbyRes;
import nornefen.OnRouteRes;
import nornefen.TrafficTimeRes;

/**
 * 实时电台回调类
 *
 */
public abstract class RadioCallback extends ServantProxyCallback
{
    /**
     * Arrays.binarySearch only works if this array stays in ascending String order, which it is
     * now. An entry's index is its case number in _onDispatch, so "allOnRoute_mob" at index 2
     * reaches case 2. Inserting a name shifts every later index, so the cases and the bound of 15
     * must change along with it.
     */
    protected String[] methodNames=new String[]{"allOnRoute","allOnRoute_didi","allOnRoute_mob","allOnRoute_sw","dynamicOnRoute","dynamicOnRoute_sw","messagesInBound","messagesInBound_sw","messagesNearby","messagesNearby_sw","messagesOnRoute","messagesOnRoute_mob","messagesOnRoute_sw","traffictimeOnRoute","traffictimeOnRoute_sw"};
    /**
     * Given to setServerEncoding before each body is read, so it decides how the reader decodes
     * string fields, with GBK as the starting value.
     */
    protected String encoding="GBK";
    /**
     * Replaces the encoding for every later dispatch without checking the value, and always
     * returns 0.
     */
    public int setEncoding(String newEncoding)
    {
        encoding=newEncoding;
        return 0;
    }

    /**
     * Final, so subclasses cannot change the routing. Returns -1 for an unknown name without
     * calling any hook, the server's iRet when the reply failed, and 0 after a success hook. For
     * example, "messagesNearby" is found at index 8 and handled by case 8, while "foo" gives a
     * negative search result and returns -1.
     */
    @Override
    public final int _onDispatch(String methodName, ResponsePacket response)
    {
        int retCode=Arrays.binarySearch(methodNames,methodName);
        // For an absent name, binarySearch returns minus the insertion point minus one, which is
        // always negative. The upper bound matches the fifteen entries in methodNames.
        if(retCode<0||retCode>=15) return -1;
        switch(retCode)
        {
        case 0:
        {
            // The error check comes before any decoding, so a failed reply never touches sBuffer.
            // The error hook gets the code, and the same code goes back to the caller.
            if(response.iRet!=0)
            {
                onAllOnRouteError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            // The encoding must be set before the first read, because the reads that follow depend
            // on it for their strings.
            jceInputStream.setServerEncoding(encoding);
            // Reads the required int at tag 0 as the call's return code, using 0 as the type
            // template. The true flag marks the field as required.
            int oRet=jceInputStream.read(0,0,true);
            // A new AllOnRouteRes serves as the target that the tag-2 struct is decoded into, and
            // the cast restores its type.
            AllOnRouteRes oOut=(AllOnRouteRes)jceInputStream.read(new AllOnRouteRes(),2,true);
            onAllOnRoute(oRet,oOut);
        }
        break;
        // Has the same shape as case 0 and decodes the same AllOnRouteRes, but reports to the Didi
        // hooks.
        case 1:
        {
            if(response.iRet!=0)
            {
                onAllOnRouteDidiError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            AllOnRouteRes oOut=(AllOnRouteRes)jceInputStream.read(new AllOnRouteRes(),2,true);
            onAllOnRouteDidi(oRet,oOut);
        }
        break;
        // Another AllOnRouteRes case, routed to the Mob hooks.
        case 2:
        {
            if(response.iRet!=0)
            {
                onAllOnRouteMobError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            AllOnRouteRes oOut=(AllOnRouteRes)jceInputStream.read(new AllOnRouteRes(),2,true);
            onAllOnRouteMob(oRet,oOut);
        }
        break;
        // The last of the four AllOnRouteRes cases, routed to the Sw hooks.
        case 3:
        {
            if(response.iRet!=0)
            {
                onAllOnRouteSwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            AllOnRouteRes oOut=(AllOnRouteRes)jceInputStream.read(new AllOnRouteRes(),2,true);
            onAllOnRouteSw(oRet,oOut);
        }
        break;
        case 4:
        {
            if(response.iRet!=0)
            {
                onDynamicOnRouteError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            // The dynamicOnRoute replies in cases 4 and 5 carry a DynamicRes at tag 2.
            DynamicRes oOut=(DynamicRes)jceInputStream.read(new DynamicRes(),2,true);
            onDynamicOnRoute(oRet,oOut);
        }
        break;
        case 5:
        {
            if(response.iRet!=0)
            {
                onDynamicOnRouteSwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            DynamicRes oOut=(DynamicRes)jceInputStream.read(new DynamicRes(),2,true);
            onDynamicOnRouteSw(oRet,oOut);
        }
        break;
        case 6:
        {
            if(response.iRet!=0)
            {
                onMessagesInBoundError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            // The messagesInBound replies in cases 6 and 7 carry an InBoundRes at tag 2.
            InBoundRes oOut=(InBoundRes)jceInputStream.read(new InBoundRes(),2,true);
            onMessagesInBound(oRet,oOut);
        }
        break;
        case 7:
        {
            if(response.iRet!=0)
            {
                onMessagesInBoundSwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            InBoundRes oOut=(InBoundRes)jceInputStream.read(new InBoundRes(),2,true);
            onMessagesInBoundSw(oRet,oOut);
        }
        break;
        case 8:
        {
            if(response.iRet!=0)
            {
                onMessagesNearbyError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            // The messagesNearby replies in cases 8 and 9 carry a NearbyRes at tag 2.
            NearbyRes oOut=(NearbyRes)jceInputStream.read(new NearbyRes(),2,true);
            onMessagesNearby(oRet,oOut);
        }
        break;
        case 9:
        {
            if(response.iRet!=0)
            {
                onMessagesNearbySwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            NearbyRes oOut=(NearbyRes)jceInputStream.read(new NearbyRes(),2,true);
            onMessagesNearbySw(oRet,oOut);
        }
        break;
        case 10:
        {
            if(response.iRet!=0)
            {
                onMessagesOnRouteError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            // The three messagesOnRoute variants in cases 10 to 12 all decode an OnRouteRes at tag
            // 2.
            OnRouteRes oOut=(OnRouteRes)jceInputStream.read(new OnRouteRes(),2,true);
            onMessagesOnRoute(oRet,oOut);
        }
        break;
        case 11:
        {
            if(response.iRet!=0)
            {
                onMessagesOnRouteMobError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            OnRouteRes oOut=(OnRouteRes)jceInputStream.read(new OnRouteRes(),2,true);
            onMessagesOnRouteMob(oRet,oOut);
        }
        break;
        case 12:
        {
            if(response.iRet!=0)
            {
                onMessagesOnRouteSwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            OnRouteRes oOut=(OnRouteRes)jceInputStream.read(new OnRouteRes(),2,true);
            onMessagesOnRouteSw(oRet,oOut);
        }
        break;
        case 13:
        {
            if(response.iRet!=0)
            {
                onTraffictimeOnRouteError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            // The traffictime replies read their result from tag 3, unlike every other case, which
            // reads tag 2. The tag-0 return code is read the same way.
            TrafficTimeRes oOut=(TrafficTimeRes)jceInputStream.read(new TrafficTimeRes(),3,true);
            onTraffictimeOnRoute(oRet,oOut);
        }
        break;
        case 14:
        {
            if(response.iRet!=0)
            {
                onTraffictimeOnRouteSwError(response.iRet);
                return response.iRet;
            }
            JceInputStream jceInputStream=new JceInputStream(response.sBuffer);
            jceInputStream.setServerEncoding(encoding);
            int oRet=jceInputStream.read(0,0,true);
            TrafficTimeRes oOut=(TrafficTimeRes)jceInputStream.read(new TrafficTimeRes(),3,true);
            onTraffictimeOnRouteSw(oRet,oOut);
        }
        break;
        }
        // Reached only through a break after a success hook has run, since every failure path
        // returns earlier.
        return 0;
    }
    /**
     * Each error hook receives only the nonzero iRet, because nothing was decoded. Each success
     * hook receives the tag-0 return code and the decoded result object, and the code does not
     * check that return code before calling it.
     */
    public abstract void onAllOnRouteError(int ret);
    public abstract void onAllOnRoute(int ret,AllOnRouteRes out);
    public abstract void onDynamicOnRouteError(int ret);
    public abstract void onDynamicOnRoute(int ret,DynamicRes out);
    public abstract void onMessagesInBoundError(int ret);
    public abstract void onMessagesInBound(int ret,InBoundRes out);
    public abstract void onMessagesNearbyError(int ret);
    public abstract void onMessagesNearby(int ret,NearbyRes out);
    public abstract void onMessagesOnRouteError(int ret);
    public abstract void onMessagesOnRoute(int ret,OnRouteRes out);
    public abstract void onTraffictimeOnRouteError(int ret);
    public abstract void onTraffictimeOnRoute(int ret,TrafficTimeRes out);
    /**
     * The hooks are declared in a different order from methodNames. Their pairing with names comes
     * only from the case that calls them, so case 1 calls this pair for "allOnRoute_didi".
     */
    public abstract void onAllOnRouteDidiError(int ret);
    public abstract void onAllOnRouteDidi(int ret,AllOnRouteRes out);
    public abstract void onDynamicOnRouteSwError(int ret);
    public abstract void onDynamicOnRouteSw(int ret,DynamicRes out);
    public abstract void onMessagesInBoundSwError(int ret);
    public abstract void onMessagesInBoundSw(int ret,InBoundRes out);
    public abstract void onMessagesNearbySwError(int ret);
    public abstract void onMessagesNearbySw(int ret,NearbyRes out);
    /**
     * This pair is called by case 11 for "messagesOnRoute_mob".
     */
    public abstract void onMessagesOnRouteMobError(int ret);
    public abstract void onMessagesOnRouteMob(int ret,OnRouteRes out);
    public abstract void onTraffictimeOnRouteSwError(int ret);
    public abstract void onTraffictimeOnRouteSw(int ret,TrafficTimeRes out);
    public abstract void onAllOnRouteMobError(int ret);
    public abstract void onAllOnRouteMob(int ret,AllOnRouteRes out);
    public abstract void onMessagesOnRouteSwError(int ret);
    public abstract void onMessagesOnRouteSw(int ret,OnRouteRes out);
    /**
     * This pair is called by case 3 for "allOnRoute_sw".
     */
    public abstract void onAllOnRouteSwError(int ret);
    public abstract void onAllOnRouteSw(int ret,AllOnRouteRes out);
}
