/*
 * Describes one walking step within a route, with an action, road name, length, direction and
 * text. It also carries a coordinate count and start offset, a WalkTip list and a SimpleXPInfo.
 * writeTo and readFrom move the fields through the JCE tagged format under tags 0 to 8, and both
 * must use the same tag for each field.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 步行 导航结构体.
 */
public final class WalkRouteSegment extends JceStruct {

    /**
     * Static templates shared by all instances; they tell the decoder which types to create for
     * tags 7 and 8 and are not filled with decoded data.
     */
    static ArrayList<WalkTip> cache_vWalk_tips;
    static SimpleXPInfo cache_xpinfo;

    static {
        // The list template needs one WalkTip entry so the decoder can learn the element type.
        cache_vWalk_tips = new ArrayList<WalkTip>();
        cache_vWalk_tips.add(new WalkTip());
        cache_xpinfo = new SimpleXPInfo();
    }
    /**
     * 0动作提示
     */
    public String action = "";

    /**
     * 1坐标数
     */
    public int coorNum = 0;

    /**
     * 2该路在总坐标串值的起始点
     */
    public int coorStart = 0;

    /**
     * 3道路名
     */
    public String roadName = "";

    /**
     * 4路段长度
     */
    public int roadLength = 0;

    /**
     * 5方向
     */
    public String dir = "";

    /**
     * 6文本提示
     */
    public String textInfo = "";

    /**
     * 7当前段的tips
     */
    public ArrayList<WalkTip> vWalk_tips = null;

    /**
     * 8向图像系统查询的关键信息
     */
    public SimpleXPInfo xpinfo = null;

    public WalkRouteSegment() {
    }

    public WalkRouteSegment(String action, int coorNum, int coorStart,
            String roadName, int roadLength, String dir, String textInfo,
            ArrayList<WalkTip> vWalk_tips, SimpleXPInfo xpinfo) {
        this.action = action;
        this.coorNum = coorNum;
        this.coorStart = coorStart;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.dir = dir;
        this.textInfo = textInfo;
        this.vWalk_tips = vWalk_tips;
        this.xpinfo = xpinfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings, list and struct are skipped and appear as absent tags, while coorNum,
        // coorStart and roadLength are written even when zero.
        if (null != action) {
            _os.write(action, 0);
        }
        _os.write(coorNum, 1);
        _os.write(coorStart, 2);
        if (null != roadName) {
            _os.write(roadName, 3);
        }
        _os.write(roadLength, 4);
        if (null != dir) {
            _os.write(dir, 5);
        }
        if (null != textInfo) {
            _os.write(textInfo, 6);
        }
        if (null != vWalk_tips) {
            _os.write(vWalk_tips, 7);
        }
        if (null != xpinfo) {
            _os.write(xpinfo, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag is optional. For the three int fields the current value is the fallback, so
        // with tag 4 missing, roadLength stays 0 on a new instance.
        action = _is.readString(0, false);
        coorNum = _is.read(coorNum, 1, false);
        coorStart = _is.read(coorStart, 2, false);
        roadName = _is.readString(3, false);
        roadLength = _is.read(roadLength, 4, false);
        dir = _is.readString(5, false);
        textInfo = _is.readString(6, false);
        // The list and struct are decoded as new data from the stream, with the static caches used
        // only to give their types.
        vWalk_tips = (ArrayList<WalkTip>) (_is.read(cache_vWalk_tips, 7, false));
        xpinfo = (SimpleXPInfo) (_is.read(cache_xpinfo, 8, false));
    }
}
