/*
 * Wraps a single list of LinkInfo structs under tag 0.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SegmentInfo extends JceStruct
{
    /**
     * The static block adds one default LinkInfo so the reader can tell what element type to
     * decode at tag 0.
     */
    static ArrayList<LinkInfo> cache_linkinfos = new ArrayList();

    public ArrayList<LinkInfo> linkinfos = null;

    public SegmentInfo() {
    }

    public SegmentInfo(ArrayList<LinkInfo> linkinfos) {
        this.linkinfos = linkinfos;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null list writes nothing, so the struct encodes as empty.
        if (this.linkinfos != null)
            jceoutputstream.write(this.linkinfos, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.linkinfos = ((ArrayList)jceinputstream.read(cache_linkinfos, 0, false));
    }

    static
    {
        LinkInfo linkInfo = new LinkInfo();
        cache_linkinfos.add(linkInfo);
    }
}
