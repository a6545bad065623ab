/*
 * Holds one point of interest as a JCE struct with twenty-six tagged fields: text for identity,
 * address, contact and display, float coordinates, price and comment figures, street-view data,
 * and two nested structs for the city and a corrected point. writeTo emits tags 0 to 25 in order
 * and skips any null string or null nested struct. readFrom decodes the same tags and marks none
 * of them required. A field is matched by its tag number, not by its position or name, so the tag
 * used in writeTo and the one used in readFrom must stay paired for every field.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 描述一个POI
 */

public final class POI extends JceStruct {

    /**
     * Shared sample instances handed to the input stream so it knows which struct type to decode
     * for tags 22 and 25. readFrom only passes them to the stream, and nothing in this class
     * changes them.
     */
    static CityInfo cache_stCity = new CityInfo();
    static Point cache_tPoint = new Point();
    public String sUid;    //  POI的id
    public String sName;    //  名称
    public String sAddr;    //  地址
    public String sPhone;   //  电话
    public String sClasses; //  分类
    public String sZip; //  邮政编码
    public String sPinfo;   //  城市ID
    public float fLongitude;    //  经度
    public float fLatitude; //  纬度
    public int nGeotype;    //  GEO TYPE
    public String sSrc; //  展现属性：旅游景点介绍
    public String sDetail;  //  当前对象详细地址
    public String sDis; //  展现属性：周边POI距离信息
    public float fAveragePrice; //  均价
    public int nCommentNum; //  评论数
    public int nCommentLevel;   //  评论等级
    public String sSpecialRec;  //  特殊图片，如烤鸭
    public String sPicId;   //  图片ID
    public String sSvid;    //  街景SVID
    public String sSvname;  //  街景标记
    public int nSvlat;  //  所求点在街景里所对地图上的点的lat
    public int nSvlon;  //  所求点在街景里所对地图上的点的lon
    public CityInfo stCity; //  城市信息
    public String m_college_intro;  // 大学介绍
    public String m_college_url;    //  大学图片URL
    public Point tPoint;    //  高精度纠偏后的坐标点

    /**
     * Used before readFrom. Strings start empty, numbers start at zero, and both nested structs
     * start null, so a POI written straight away omits tags 22 and 25.
     */
    public POI() {
        sUid = "";
        sName = "";
        sAddr = "";
        sPhone = "";
        sClasses = "";
        sZip = "";
        sPinfo = "";
        fLongitude = 0.0F;
        fLatitude = 0.0F;
        nGeotype = 0;
        sSrc = "";
        sDetail = "";
        sDis = "";
        fAveragePrice = 0.0F;
        nCommentNum = 0;
        nCommentLevel = 0;
        sSpecialRec = "";
        sPicId = "";
        sSvid = "";
        sSvname = "";
        nSvlat = 0;
        nSvlon = 0;
        stCity = null;
        m_college_intro = "";
        m_college_url = "";
        tPoint = null;
    }

    /**
     * Stores every argument as given, nulls included. Any null string or struct is later left out
     * of writeTo's output rather than written as empty.
     */
    public POI(String sUid, String sName, String sAddr, String sPhone, String sClasses, String sZip, String sPinfo, float fLongitude, float fLatitude, int nGeotype, String sSrc, String sDetail, String sDis, float fAveragePrice, int nCommentNum, int nCommentLevel, String sSpecialRec, String sPicId, String sSvid, String sSvname, int nSvlat, int nSvlon, CityInfo stCity, String m_college_intro, String m_college_url, Point
            tPoint) {
        this.sUid = sUid;
        this.sName = sName;
        this.sAddr = sAddr;
        this.sPhone = sPhone;
        this.sClasses = sClasses;
        this.sZip = sZip;
        this.sPinfo = sPinfo;
        this.fLongitude = fLongitude;
        this.fLatitude = fLatitude;
        this.nGeotype = nGeotype;
        this.sSrc = sSrc;
        this.sDetail = sDetail;
        this.sDis = sDis;
        this.fAveragePrice = fAveragePrice;
        this.nCommentNum = nCommentNum;
        this.nCommentLevel = nCommentLevel;
        this.sSpecialRec = sSpecialRec;
        this.sPicId = sPicId;
        this.sSvid = sSvid;
        this.sSvname = sSvname;
        this.nSvlat = nSvlat;
        this.nSvlon = nSvlon;
        this.stCity = stCity;
        this.m_college_intro = m_college_intro;
        this.m_college_url = m_college_url;
        this.tPoint = tPoint;
    }

    public void writeTo(JceOutputStream _os) {
        // Each reference field is guarded, so a null value produces no tag and a reader sees it as
        // absent. Primitive fields (tags 7 to 9, 13 to 15, 20 and 21) have no guard and are always
        // written.
        if (null != sUid)
            _os.write(sUid, 0);
        if (null != sName)
            _os.write(sName, 1);
        if (null != sAddr)
            _os.write(sAddr, 2);
        if (null != sPhone)
            _os.write(sPhone, 3);
        if (null != sClasses)
            _os.write(sClasses, 4);
        if (null != sZip)
            _os.write(sZip, 5);
        if (null != sPinfo)
            _os.write(sPinfo, 6);
        _os.write(fLongitude, 7);
        _os.write(fLatitude, 8);
        _os.write(nGeotype, 9);
        if (null != sSrc)
            _os.write(sSrc, 10);
        if (null != sDetail)
            _os.write(sDetail, 11);
        if (null != sDis)
            _os.write(sDis, 12);
        _os.write(fAveragePrice, 13);
        _os.write(nCommentNum, 14);
        _os.write(nCommentLevel, 15);
        if (null != sSpecialRec)
            _os.write(sSpecialRec, 16);
        if (null != sPicId)
            _os.write(sPicId, 17);
        if (null != sSvid)
            _os.write(sSvid, 18);
        if (null != sSvname)
            _os.write(sSvname, 19);
        _os.write(nSvlat, 20);
        _os.write(nSvlon, 21);
        // The nested CityInfo goes out as one value under tag 22, and only when it is set.
        if (null != stCity)
            _os.write(stCity, 22);
        if (null != m_college_intro)
            _os.write(m_college_intro, 23);
        if (null != m_college_url)
            _os.write(m_college_url, 24);
        if (null != tPoint)
            _os.write(tPoint, 25);
    }

    /**
     * Every read passes false for the required flag, so a stream missing any tag still decodes.
     * For numeric fields the current value is passed as the fallback, so an absent tag keeps
     * whatever the object already held.
     */
    public void readFrom(JceInputStream _is) {
        this.sUid = _is.readString(0, false);
        this.sName = _is.readString(1, false);
        this.sAddr = _is.readString(2, false);
        this.sPhone = _is.readString(3, false);
        this.sClasses = _is.readString(4, false);
        this.sZip = _is.readString(5, false);
        this.sPinfo = _is.readString(6, false);
        // For example, if tag 7 is missing and fLongitude is still 0.0F from the no-argument
        // constructor, fLongitude stays 0.0F.
        this.fLongitude = _is.read(fLongitude, 7, false);
        this.fLatitude = _is.read(fLatitude, 8, false);
        this.nGeotype = _is.read(nGeotype, 9, false);
        this.sSrc = _is.readString(10, false);
        this.sDetail = _is.readString(11, false);
        this.sDis = _is.readString(12, false);
        this.fAveragePrice = _is.read(fAveragePrice, 13, false);
        this.nCommentNum = _is.read(nCommentNum, 14, false);
        this.nCommentLevel = _is.read(nCommentLevel, 15, false);
        this.sSpecialRec = _is.readString(16, false);
        this.sPicId = _is.readString(17, false);
        this.sSvid = _is.readString(18, false);
        this.sSvname = _is.readString(19, false);
        this.nSvlat = _is.read(nSvlat, 20, false);
        this.nSvlon = _is.read(nSvlon, 21, false);
        // The cached CityInfo serves only as a type sample. The stream's result, cast back to
        // CityInfo, is what replaces stCity.
        this.stCity = (CityInfo) _is.read(cache_stCity, 22, false);
        this.m_college_intro = _is.readString(23, false);
        this.m_college_url = _is.readString(24, false);
        // Tag 25 is read the same way, with cache_tPoint as the sample and the cast result
        // assigned to tPoint.
        this.tPoint = (Point) _is.read(cache_tPoint, 25, false);
    }
}
