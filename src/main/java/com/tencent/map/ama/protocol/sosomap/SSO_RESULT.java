/*
 * Integer result codes for a reply, where 0 means success and 1 through 7 each name one failure
 * kind, so callers test a returned int against these constants.
 */
package com.tencent.map.ama.protocol.sosomap;

import java.io.Serializable;

public final class SSO_RESULT implements Serializable
{    
    public static final int _RST_SUCC             = 0  ;
    public static final int _RST_DECODE_FAIL      = 1  ;
    public static final int _RST_SYS_ERR          = 2  ;
    public static final int _RST_INVALID_USER     = 3 ;
    public static final int _RST_USE_INVALID_KEY  = 4 ;
    public static final int _RST_INVALID_UIN = 5 ;
    public static final int _RST_INVALID_CMD = 6 ;
    public static final int _RST_PACKAGE_ERR = 7 ;
}
