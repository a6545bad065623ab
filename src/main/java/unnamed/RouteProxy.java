/*
 * Turns typed calls into named remote operations on a TAF servant: arguments are encoded with JCE,
 * and replies are decoded back into response structs. There are fifteen operation names, each
 * reached by one blocking method and one callback method. Every overload without a context
 * delegates to the overload that takes one, passing a fresh map from newContext. Every encode and
 * decode step reads the shared encoding field, so setEncoding changes how all later calls on the
 * same proxy handle strings.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

import nornefen.AllOnRouteReq;
import nornefen.AllOnRouteRes;
import nornefen.DynamicReq;
import nornefen.DynamicRes;
import nornefen.InBoundReq;
import nornefen.InBoundRes;
import nornefen.NearbyReq;
import nornefen.NearbyRes;
import nornefen.OnRouteReq;
import nornefen.OnRouteRes;
import nornefen.TrafficTimeRes;

/**
 * TAF client proxy for the traffic radio service. Every remote call has a blocking form that
 * fills a result holder and an asynchronous form that reports through a callback.
 */
public  final  class RouteProxy  extends ServantProxy 
    implements    unnamed.RouteRequestHandler {
    
    /**
     * Charset name given to every JCE output and input stream this proxy creates, so request
     * strings are encoded and reply strings decoded with the same charset; it is GBK until
     * setEncoding replaces it.
     */
    protected String  encoding = "GBK";

    /**
     * Forwards the hash code to ServantProxy and returns this proxy, so choosing the hash and
     * making a call can be chained, e.g. proxy.taf_hash(42).handleNearby(req, holder).
     */
    @Override 
    public  RouteProxy taf_hash(int iHashCode )
    {
        super.taf_hash(iHashCode);
        return this;
    }

    public  Map newContext()
    {
        // A new empty map for each call keeps one request's context from carrying over into the
        // next.
        return new HashMap();
    }

    /**
     * Replaces the charset for all later encode and decode steps on this proxy; the name is not
     * checked here and the result is always 0.
     */
    public  int setEncoding(String encoding)
    {
        this.encoding = encoding;
        return 0;
    }

    /**
     * Blocking allOnRoute with an empty context; the overload below describes the wire layout.
     */
    @Override
    public int handleAllOnRoute(AllOnRouteReq req, AllOnRouteResHolder isResHolder)
    { 
        return  handleAllOnRoute(req,isResHolder, newContext() );
    }
    /**
     * Sends req at tag 1 and, when the holder already carries a response, that response at tag 2
     * as an in-out value, then reads the return code from tag 0 and a new AllOnRouteRes from tag 2
     * into the holder; isResHolder must be non-null because its field is read before the call.
     */
    @Override
    public int handleAllOnRoute(AllOnRouteReq req, AllOnRouteResHolder isResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( isResHolder.response != null) {
            _os.write( isResHolder.response, 2);
        }

        // taf_invoke hands back the reply bytes directly, so this thread waits for them before
        // parsing; the trailing map is a fresh, empty status map for this call only.
        byte[] _sResult = taf_invoke( "allOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        // The reply is decoded with the same charset used for the request, so string fields
        // round-trip.
        _is.setServerEncoding(encoding);
        int _ret = 0;
        // Tag 0 carries the server's integer return code; the third argument marks the field as
        // required.
        _ret = _is.read( _ret, 0, true);
        // read decodes into an object of the type it is given, so a new AllOnRouteRes is supplied
        // first, and the cast narrows the returned object back to that type; the holder's previous
        // response is discarded.
        isResHolder.response = new AllOnRouteRes(); 
        isResHolder.response = ( AllOnRouteRes)_is.read( isResHolder.response, 2, true);
        // The holder is filled whatever the code's value; deciding what the code means is left to
        // the caller.
        return _ret;
    }
    

    /**
     * Asynchronous allOnRoute with an empty context; the result reaches the callback rather than a
     * holder.
     */
    @Override
    public void publishAllOnRoute(RadioCallback _callback, AllOnRouteReq req )
    {
        publishAllOnRoute(_callback, req, newContext()  );
    }
    /**
     * Only the request at tag 1 is written; with no holder there is no prior response to send and
     * nothing to decode here.
     */
    @Override
    public void publishAllOnRoute(RadioCallback _callback, AllOnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        // Uses the same operation name as handleAllOnRoute, so the blocking and callback forms
        // reach the same server method.
        taf_invokeAsync(_callback,  "allOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking form of the second allOnRoute variant with an empty context; dispatchAllOnRoute is
     * its asynchronous partner.
     */
    @Override
    public int processAllOnRoute(AllOnRouteReq req, AllOnRouteResHolder isResHolder)
    { return  processAllOnRoute(req,isResHolder, newContext() );
    }
    /**
     * Same tags as handleAllOnRoute, 1 and 2 out and 0 and 2 back, but it invokes a separate
     * operation name shared only with dispatchAllOnRoute.
     */
    @Override
    public int processAllOnRoute(AllOnRouteReq req, AllOnRouteResHolder isResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( isResHolder.response != null) {
            _os.write( isResHolder.response, 2);
        }

        byte[] _sResult = taf_invoke( "allOnRoute_didi", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        isResHolder.response = new AllOnRouteRes(); 
        isResHolder.response = ( AllOnRouteRes)_is.read( isResHolder.response, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous counterpart of processAllOnRoute with an empty context.
     */
    @Override
    public void dispatchAllOnRoute(RadioCallback _callback, AllOnRouteReq req )
    {
        dispatchAllOnRoute(_callback, req, newContext()  );
    }
    @Override
    public void dispatchAllOnRoute(RadioCallback _callback, AllOnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "allOnRoute_didi", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * query and notify form the pair for allOnRoute_mob; only the names differ, and the encoding
     * matches the other allOnRoute calls.
     */
    @Override
    public int query(AllOnRouteReq req, AllOnRouteResHolder isResHolder)
    { 
        return  query(req,isResHolder, newContext() );
    }
    /**
     * Tags 1 and 2 out, 0 and 2 back; the holder's response is sent and then overwritten by the
     * decoded one.
     */
    @Override
    public int query(AllOnRouteReq req, AllOnRouteResHolder isResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( isResHolder.response != null) {
            _os.write( isResHolder.response, 2);
        }

        byte[] _sResult = taf_invoke( "allOnRoute_mob", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        isResHolder.response = new AllOnRouteRes(); 
        isResHolder.response = ( AllOnRouteRes)_is.read( isResHolder.response, 2, true);
        return _ret;
    }
    

    /**
     * Takes a callback and a request, so it overloads rather than clashes with Object.notify; it
     * sends allOnRoute_mob asynchronously with an empty context.
     */
    @Override
    public void notify(RadioCallback _callback, AllOnRouteReq req )
    {
        notify(_callback, req, newContext()  );
    }
    /**
     * Encodes only the request at tag 1 and passes it, together with the callback, to
     * taf_invokeAsync.
     */
    @Override
    public void notify(RadioCallback _callback, AllOnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "allOnRoute_mob", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * fetch and update form the pair for allOnRoute_sw; this overload supplies an empty context.
     */
    @Override
    public int fetch(AllOnRouteReq req, AllOnRouteResHolder isResHolder)
    { 
        return  fetch(req,isResHolder, newContext() );
    }
    /**
     * Blocking allOnRoute_sw: for example, a holder that already has a response sends it at tag 2,
     * and on return it holds the server's response decoded from tag 2 instead.
     */
    @Override
    public int fetch(AllOnRouteReq req, AllOnRouteResHolder isResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( isResHolder.response != null) {
            _os.write( isResHolder.response, 2);
        }

        byte[] _sResult = taf_invoke( "allOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        isResHolder.response = new AllOnRouteRes(); 
        isResHolder.response = ( AllOnRouteRes)_is.read( isResHolder.response, 2, true);
        return _ret;
    }
    

    /**
     * Asynchronous allOnRoute_sw with an empty context; fetch is its blocking partner.
     */
    @Override
    public void update(RadioCallback _callback, AllOnRouteReq req )
    {
        update(_callback, req, newContext()  );
    }
    @Override
    public void update(RadioCallback _callback, AllOnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "allOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * Blocking dynamicOnRoute with an empty context.
     */
    @Override
    public int handleDynamic(DynamicReq req, DynamicResHolder dyResHolder)
    { 
        return  handleDynamic(req,dyResHolder, newContext() );
    }
    /**
     * Same wire layout as the route calls, but the in-out field is res and the decoded type is
     * DynamicRes; dyResHolder must be non-null.
     */
    @Override
    public int handleDynamic(DynamicReq req, DynamicResHolder dyResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( dyResHolder.res != null) {
            _os.write( dyResHolder.res, 2);
        }

        byte[] _sResult = taf_invoke( "dynamicOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        // A fresh DynamicRes tells read which type to decode; whatever res held before is dropped.
        dyResHolder.res = new DynamicRes(); 
        dyResHolder.res = ( DynamicRes)_is.read( dyResHolder.res, 2, true);
        return _ret;
    }
    

    /**
     * Asynchronous dynamicOnRoute with an empty context; handleDynamic is its blocking partner.
     */
    @Override
    public void publishDynamic(RadioCallback _callback, DynamicReq req )
    {
        publishDynamic(_callback, req, newContext()  );
    }
    @Override
    public void publishDynamic(RadioCallback _callback, DynamicReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "dynamicOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking dynamicOnRoute_sw with an empty context.
     */
    @Override
    public int processDynamic(DynamicReq req, DynamicResHolder dyResHolder)
    { return  processDynamic(req,dyResHolder, newContext() );
    }
    /**
     * Mirrors handleDynamic, including tag 2 for res in both directions, but invokes
     * dynamicOnRoute_sw.
     */
    @Override
    public int processDynamic(DynamicReq req, DynamicResHolder dyResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( dyResHolder.res != null) {
            _os.write( dyResHolder.res, 2);
        }

        byte[] _sResult = taf_invoke( "dynamicOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        dyResHolder.res = new DynamicRes(); 
        dyResHolder.res = ( DynamicRes)_is.read( dyResHolder.res, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous dynamicOnRoute_sw; processDynamic is its blocking partner.
     */
    @Override
    public void dispatchDynamic(RadioCallback _callback, DynamicReq req )
    {
        dispatchDynamic(_callback, req, newContext()  );
    }
    @Override
    public void dispatchDynamic(RadioCallback _callback, DynamicReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "dynamicOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * Blocking messagesInBound with an empty context.
     */
    @Override
    public int handleInBound(InBoundReq req, InBoundResHolder iResHolder)
    { 
        return  handleInBound(req,iResHolder, newContext() );
    }
    /**
     * Sends req at tag 1, plus inBoundRes at tag 2 when it is set, then sets inBoundRes from reply
     * tag 2 and returns the code from tag 0.
     */
    @Override
    public int handleInBound(InBoundReq req, InBoundResHolder iResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( iResHolder.inBoundRes != null) {
            _os.write( iResHolder.inBoundRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesInBound", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        iResHolder.inBoundRes = new InBoundRes(); 
        iResHolder.inBoundRes = ( InBoundRes)_is.read( iResHolder.inBoundRes, 2, true);
        return _ret;
    }
    

    /**
     * Asynchronous messagesInBound; handleInBound is its blocking partner.
     */
    @Override
    public void publishInBound(RadioCallback _callback, InBoundReq req )
    {
        publishInBound(_callback, req, newContext()  );
    }
    @Override
    public void publishInBound(RadioCallback _callback, InBoundReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesInBound", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking messagesInBound_sw with an empty context.
     */
    @Override
    public int processInBound(InBoundReq req, InBoundResHolder iResHolder)
    { return  processInBound(req,iResHolder, newContext() );
    }
    /**
     * Same as handleInBound except that it invokes messagesInBound_sw.
     */
    @Override
    public int processInBound(InBoundReq req, InBoundResHolder iResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( iResHolder.inBoundRes != null) {
            _os.write( iResHolder.inBoundRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesInBound_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        iResHolder.inBoundRes = new InBoundRes(); 
        iResHolder.inBoundRes = ( InBoundRes)_is.read( iResHolder.inBoundRes, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous messagesInBound_sw; processInBound is its blocking partner.
     */
    @Override
    public void dispatchInBound(RadioCallback _callback, InBoundReq req )
    {
        dispatchInBound(_callback, req, newContext()  );
    }
    @Override
    public void dispatchInBound(RadioCallback _callback, InBoundReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesInBound_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * Blocking messagesNearby with an empty context.
     */
    @Override
    public int handleNearby(NearbyReq req, NearbyResHolder nbResHolder)
    { 
        return  handleNearby(req,nbResHolder, newContext() );
    }
    /**
     * Sends req at tag 1 and any existing nearbyRes at tag 2; on a successful return, nearbyRes
     * holds the newly decoded NearbyRes.
     */
    @Override
    public int handleNearby(NearbyReq req, NearbyResHolder nbResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( nbResHolder.nearbyRes != null) {
            _os.write( nbResHolder.nearbyRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesNearby", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        nbResHolder.nearbyRes = new NearbyRes(); 
        nbResHolder.nearbyRes = ( NearbyRes)_is.read( nbResHolder.nearbyRes, 2, true);
        return _ret;
    }
    

    /**
     * Asynchronous messagesNearby; handleNearby is its blocking partner.
     */
    @Override
    public void publishNearby(RadioCallback _callback, NearbyReq req )
    {
        publishNearby(_callback, req, newContext()  );
    }
    @Override
    public void publishNearby(RadioCallback _callback, NearbyReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesNearby", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking messagesNearby_sw with an empty context.
     */
    @Override
    public int processNearby(NearbyReq req, NearbyResHolder nbResHolder)
    { return  processNearby(req,nbResHolder, newContext() );
    }
    /**
     * Same as handleNearby except that it invokes messagesNearby_sw.
     */
    @Override
    public int processNearby(NearbyReq req, NearbyResHolder nbResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( nbResHolder.nearbyRes != null) {
            _os.write( nbResHolder.nearbyRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesNearby_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        nbResHolder.nearbyRes = new NearbyRes(); 
        nbResHolder.nearbyRes = ( NearbyRes)_is.read( nbResHolder.nearbyRes, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous messagesNearby_sw; processNearby is its blocking partner.
     */
    @Override
    public void dispatchNearby(RadioCallback _callback, NearbyReq req )
    {
        dispatchNearby(_callback, req, newContext()  );
    }
    @Override
    public void dispatchNearby(RadioCallback _callback, NearbyReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesNearby_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * Blocking messagesOnRoute with an empty context.
     */
    @Override
    public int handleOnRoute(OnRouteReq req, OnRouteResHolder rResHolder)
    { 
        return  handleOnRoute(req,rResHolder, newContext() );
    }
    /**
     * Round trip for messagesOnRoute, with routeRes as the in-out field at tag 2 and the return
     * code read from tag 0.
     */
    @Override
    public int handleOnRoute(OnRouteReq req, OnRouteResHolder rResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( rResHolder.routeRes != null) {
            _os.write( rResHolder.routeRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        rResHolder.routeRes = new OnRouteRes(); 
        rResHolder.routeRes = ( OnRouteRes)_is.read( rResHolder.routeRes, 2, true);
        return _ret;
    }
    

    /**
     * Asynchronous messagesOnRoute; handleOnRoute is its blocking partner.
     */
    @Override
    public void publishOnRoute(RadioCallback _callback, OnRouteReq req )
    {
        publishOnRoute(_callback, req, newContext()  );
    }
    @Override
    public void publishOnRoute(RadioCallback _callback, OnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking messagesOnRoute_mob with an empty context.
     */
    @Override
    public int processOnRoute(OnRouteReq req, OnRouteResHolder rResHolder)
    { return  processOnRoute(req,rResHolder, newContext() );
    }
    /**
     * Same as handleOnRoute except that it invokes messagesOnRoute_mob.
     */
    @Override
    public int processOnRoute(OnRouteReq req, OnRouteResHolder rResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( rResHolder.routeRes != null) {
            _os.write( rResHolder.routeRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesOnRoute_mob", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        rResHolder.routeRes = new OnRouteRes(); 
        rResHolder.routeRes = ( OnRouteRes)_is.read( rResHolder.routeRes, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous messagesOnRoute_mob; processOnRoute is its blocking partner.
     */
    @Override
    public void dispatchOnRoute(RadioCallback _callback, OnRouteReq req )
    {
        dispatchOnRoute(_callback, req, newContext()  );
    }
    @Override
    public void dispatchOnRoute(RadioCallback _callback, OnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesOnRoute_mob", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking messagesOnRoute_sw with an empty context.
     */
    @Override
    public int queryOnRoute(OnRouteReq req, OnRouteResHolder rResHolder)
    { return  queryOnRoute(req,rResHolder, newContext() );
    }
    /**
     * Same as handleOnRoute except that it invokes messagesOnRoute_sw.
     */
    @Override
    public int queryOnRoute(OnRouteReq req, OnRouteResHolder rResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(req, 1);

        if( rResHolder.routeRes != null) {
            _os.write( rResHolder.routeRes, 2);
        }

        byte[] _sResult = taf_invoke( "messagesOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        rResHolder.routeRes = new OnRouteRes(); 
        rResHolder.routeRes = ( OnRouteRes)_is.read( rResHolder.routeRes, 2, true);
        return _ret;
    }
    
    /**
     * Asynchronous messagesOnRoute_sw; queryOnRoute is its blocking partner.
     */
    @Override
    public void notifyOnRoute(RadioCallback _callback, OnRouteReq req )
    {
        notifyOnRoute(_callback, req, newContext()  );
    }
    @Override
    public void notifyOnRoute(RadioCallback _callback, OnRouteReq req, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(req, 1);
        taf_invokeAsync(_callback,  "messagesOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

    /**
     * Blocking traffictimeOnRoute with an empty context.
     */
    @Override
    public int handle(long fullTimeHours, int hour, TrafficTimeResHolder ttResHolder)
    { 
        return  handle(fullTimeHours,hour,ttResHolder, newContext() );
    }
    /**
     * No request struct is sent: fullTimeHours goes at tag 1 and hour at tag 2, which moves the
     * optional in-out TrafficTimeRes to tag 3; the reply's result is also read from tag 3, while
     * the code stays at tag 0.
     */
    @Override
    public int handle(long fullTimeHours, int hour, TrafficTimeResHolder ttResHolder, Map context )
    { 
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        // fullTimeHours is a long, so the long overload of write is used; hour uses the int
        // overload.
        _os.write(fullTimeHours, 1);
        _os.write(hour, 2);

        if( ttResHolder.trafficTimeRes != null) {
            _os.write( ttResHolder.trafficTimeRes, 3);
        }

        byte[] _sResult = taf_invoke( "traffictimeOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        // A fresh TrafficTimeRes gives read its target type, and tag 3 matches the tag used for
        // the in-out value on the way out.
        ttResHolder.trafficTimeRes = new TrafficTimeRes(); 
        ttResHolder.trafficTimeRes = ( TrafficTimeRes)_is.read( ttResHolder.trafficTimeRes, 3, true);
        return _ret;
    }
    

    /**
     * Asynchronous traffictimeOnRoute with an empty context; only the two scalars are sent.
     */
    @Override
    public void publish(RadioCallback _callback, long fullTimeHours, int hour )
    {
        publish(_callback, fullTimeHours, hour, newContext()  );
    }
    @Override
    public void publish(RadioCallback _callback, long fullTimeHours, int hour, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(fullTimeHours, 1);
        _os.write(hour, 2);
        taf_invokeAsync(_callback,  "traffictimeOnRoute", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }
    
    /**
     * Blocking traffictimeOnRoute_sw with an empty context.
     */
    @Override
    public int process(long fullTimeHours, int hour, TrafficTimeResHolder ttResHolder)
    { return  process(fullTimeHours,hour,ttResHolder, newContext() );
    }
    /**
     * Same tags as handle, 1 and 2 for the scalars and 3 for the result, but it invokes
     * traffictimeOnRoute_sw.
     */
    @Override
    public int process(long fullTimeHours, int hour, TrafficTimeResHolder ttResHolder, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(encoding);
        _os.write(fullTimeHours, 1);
        _os.write(hour, 2);

        if( ttResHolder.trafficTimeRes != null) {
            _os.write( ttResHolder.trafficTimeRes, 3);
        }

        byte[] _sResult = taf_invoke( "traffictimeOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>()  );
        JceInputStream _is = new JceInputStream(_sResult); 
        _is.setServerEncoding(encoding);
        int _ret = 0;
        _ret = _is.read( _ret, 0, true);
        ttResHolder.trafficTimeRes = new TrafficTimeRes(); 
        ttResHolder.trafficTimeRes = ( TrafficTimeRes)_is.read( ttResHolder.trafficTimeRes, 3, true);
        return _ret;
    }
    
    /**
     * Asynchronous traffictimeOnRoute_sw; process is its blocking partner.
     */
    @Override
    public void dispatch(RadioCallback _callback, long fullTimeHours, int hour )
    {
        dispatch(_callback, fullTimeHours, hour, newContext()  );
    }
    /**
     * Writes the same tags 1 and 2 as process, so both forms send identical requests.
     */
    @Override
    public void dispatch(RadioCallback _callback, long fullTimeHours, int hour, Map context )
    {
        JceOutputStream _os = new JceOutputStream(0); 
        _os.setServerEncoding( encoding );
        _os.write(fullTimeHours, 1);
        _os.write(hour, 2);
        taf_invokeAsync(_callback,  "traffictimeOnRoute_sw", JceUtil.getJceBufArray(_os.getByteBuffer()), context,new HashMap<String,String>() ); 
    }

}
