/*
 * Holds a list of Bound structs at tag 0 and a list of Road structs at tag 1, each decoded through
 * a one-element sample list seeded in the static block.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Start_roads extends JceStruct
{
    /**
     * Each sample list gets one default element in the static block, and the reader takes the
     * element type from it.
     */
    static ArrayList<Bound> cache_vBounds = new ArrayList();
    static ArrayList<Road> cache_vRoads = new ArrayList();

    public ArrayList<Bound> vBounds = null;
    public ArrayList<Road> vRoads = null;

    public Start_roads() {
    }

    public Start_roads(ArrayList<Bound> vBounds, ArrayList<Road> vRoads) {
        this.vBounds = vBounds;
        this.vRoads = vRoads;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (this.vBounds != null)
            jceoutputstream.write(this.vBounds, 0);
        // The two lists are written independently, so one can be present while the other is
        // absent.
        if (this.vRoads != null)
            jceoutputstream.write(this.vRoads, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.vBounds = ((ArrayList)jceinputstream.read(cache_vBounds, 0, false));
        this.vRoads = ((ArrayList)jceinputstream.read(cache_vRoads, 1, false));
    }

    /**
     * Must run before any readFrom; as a static initializer, it does so when the class loads.
     */
    static
    {
        Bound bound = new Bound();
        cache_vBounds.add(bound);
        Road road = new Road();
        cache_vRoads.add(road);
    }
}
