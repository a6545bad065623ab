/*
 * Integer request command codes, one public constant per request kind, so callers compare or send
 * a plain int; the class holds no instance state.
 */
package com.tencent.map.ama.protocol.sosomap;

import java.io.Serializable;

public final class CMD implements Serializable
{
    /**
     * Values run from 1 to 28 with 6 and 7 not assigned; each number must stay unique, so a new
     * code takes an unused value rather than shifting existing ones.
     */
    public static final int _REQ_LOGIN = 1;
    public static final int _REQ_BUS = 2;
    public static final int _REQ_POI = 3;
    public static final int _REQ_SEARCH = 4;
    public static final int _REQ_NAV = 5;
    public static final int _REQ_UPDATE = 8;
    public static final int _REQ_STATISTIC = 9;  
    public static final int _REQ_TAXI = 10;
    
	public static final int _REQ_TUANGOU = 11;  //团购协议
	
    public static final int _REQ_USER=12;
    public static final int _REQ_BC = 13;
    public static final int _REQ_FAV = 14;
	public static final int _REQ_QQINFO = 15;
	public static final int _REQ_QQMSG = 16;
	
	public static final int _REQ_SHARE  = 17;
	public static final int _REQ_CORRECTION = 18;
    public static final int _REQ_MSG = 19;
    public static final int _REQ_COMMON = 20;
    
    public static final int _REQ_VOICE = 21;
    
    public static final int _REQ_PTRAFFIC = 22;
    public static final int _REQ_POITRANS = 23;
    public static final int _REQ_VIABLEIP = 24;
    public static final int _REQ_MAPSHARE = 25;
    public static final int _REQ_FILEUPLOAD = 26;
    public static final int _REQ_FRIENDSHIP = 27;
    public static final int _REQ_SENDTOCAR  = 28;
}
