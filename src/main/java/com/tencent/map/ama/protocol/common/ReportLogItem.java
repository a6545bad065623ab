/*
 * Carries one log record as a JCE struct: location and network context, the module name, time and
 * level, a compression flag, two byte payloads, and descriptors for the payload's encoding and
 * format. writeTo emits tags 0 to 13 in order and guards only the two byte arrays and the last two
 * strings against null. readFrom requires tags 0 through 8 and treats tags 9 through 13 as
 * optional. A record from a peer fails to decode if any of its first nine tags is missing.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 日志文件的格式
 */
public final class ReportLogItem extends JceStruct {

    /**
     * One-element byte arrays used as type samples when reading the byte-array tags 9 and 10. This
     * class does not read their contents as data.
     */
    static byte[] cache_vMsgData;
    static byte[] cache_vData;

    static {
        cache_vMsgData = new byte[1];
        ((byte[]) cache_vMsgData)[0] = 0;

        cache_vData = new byte[1];
        ((byte[]) cache_vData)[0] = 0;
    }

    public String strLongitude; //  定位信息：经度
    public String strLatitude;  //  定位信息：纬度
    public String strCityName;  //  定位信息：
    public int nNetwork;    //  客户端网络状态（3G,wifi等）
    public String strDNS;   //  网络IP地址，以IPV4为例
    public String strModuleName;    //  模块名：这个模块发出的日志
    public long lTime;  //  系统时间，单位s
    public int nType;   //  日志级别（DEBUG，ERROR等）
    public boolean bIsCompress; //  表示日志数据是否压缩
    public byte[] vMsgData;
    public byte[] vData;
    public int nDataType;   //  指明vData的编码
    public String strDataSubtype;   //  指明vData中包含对象（子请求）的描述。主算外业务用途
    public String strVersion;  //格式版本信息

    /**
     * bIsCompress starts true, so a record built this way claims its data is compressed unless the
     * caller clears the flag. The payload arrays start null and are then omitted from writeTo.
     */
    public ReportLogItem() {
        strLongitude = "";
        strLatitude = "";
        strCityName = "";
        nNetwork = 0;
        strDNS = "";
        strModuleName = "";
        lTime = 0;
        nType = 0;
        bIsCompress = true;
        vMsgData = null;
        vData = null;
        nDataType = 0;
        strDataSubtype = "";
        strVersion = "";
    }

    /**
     * Stores each argument as given. Tags 0, 1, 2, 4 and 5 are written without a null check, so
     * callers supply those strings non-null.
     */
    public ReportLogItem(String strLongitude, String strLatitude, String strCityName, int nNetwork, String strDNS,
            String strModuleName, long lTime, int nType, boolean bIsCompress, byte[] vMsgData, byte[] vData, int
            nDataType, String strDataSubtype, String strVersion) {
        this.strLongitude = strLongitude;
        this.strLatitude = strLatitude;
        this.strCityName = strCityName;
        this.nNetwork = nNetwork;
        this.strDNS = strDNS;
        this.strModuleName = strModuleName;
        this.lTime = lTime;
        this.nType = nType;
        this.bIsCompress = bIsCompress;
        this.vMsgData = vMsgData;
        this.vData = vData;
        this.nDataType = nDataType;
        this.strDataSubtype = strDataSubtype;
        this.strVersion = strVersion;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 8 are written unconditionally, matching the required reads in readFrom. Only
        // tags 9, 10, 12 and 13 can be left out.
        _os.write(strLongitude, 0);
        _os.write(strLatitude, 1);
        _os.write(strCityName, 2);
        _os.write(nNetwork, 3);
        _os.write(strDNS, 4);
        _os.write(strModuleName, 5);
        _os.write(lTime, 6);
        _os.write(nType, 7);
        _os.write(bIsCompress, 8);
        if (null != vMsgData)
            _os.write(vMsgData, 9);
        if (null != vData)
            _os.write(vData, 10);
        _os.write(nDataType, 11);
        if (null != strDataSubtype)
            _os.write(strDataSubtype, 12);
        if (null != strVersion)
            _os.write(strVersion, 13);
    }

    public void readFrom(JceInputStream _is) {
        // The required flag is true for tags 0 through 8, so decoding fails if any of them is
        // absent. Tags 9 to 13 pass false and may be missing.
        this.strLongitude = _is.readString(0, true);
        this.strLatitude = _is.readString(1, true);
        this.strCityName = _is.readString(2, true);
        this.nNetwork = _is.read(nNetwork, 3, true);
        this.strDNS = _is.readString(4, true);
        this.strModuleName = _is.readString(5, true);
        this.lTime = _is.read(lTime, 6, true);
        this.nType = _is.read(nType, 7, true);
        this.bIsCompress = _is.read(bIsCompress, 8, true);
        // The byte-array samples tell the stream to decode tags 9 and 10 as raw bytes.
        this.vMsgData = (byte[]) _is.read(cache_vMsgData, 9, false);
        this.vData = (byte[]) _is.read(cache_vData, 10, false);
        // nDataType passes its current value as the fallback, so a missing tag 11 keeps 0 from the
        // no-argument constructor.
        this.nDataType = _is.read(nDataType, 11, false);
        this.strDataSubtype = _is.readString(12, false);
        this.strVersion = _is.readString(13, false);
    }
}
