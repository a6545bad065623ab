/*
 * Describes one bus route as a JCE struct: a list of IntervalContainer, a list of Tran, and three
 * ints for time, recommend and run_state. The tags in use are 1, 2, 3, 5 and 6; tags 0 and 4 are
 * neither written nor read here. writeTo skips a null list but always writes the three ints, and
 * readFrom treats every tag as optional. A peer must keep each field on the same tag number.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BusRoute extends JceStruct
{

    public BusRoute()
    {
        vIntervalContainers = null;
        trans = null;
        time = 0;
        recommend = 0;
        run_state = 0;
    }

    /**
     * Stores both lists by reference, so later changes by the caller are visible in this route.
     */
    public BusRoute(ArrayList<IntervalContainer> containers, ArrayList<Tran> transfers, int totalTime, int recommendFlag, int runState)
    {
        vIntervalContainers = null;
        trans = null;
        time = 0;
        recommend = 0;
        run_state = 0;
        vIntervalContainers = containers;
        trans = transfers;
        time = totalTime;
        recommend = recommendFlag;
        run_state = runState;
    }

    public void writeTo(JceOutputStream out)
    {
        if(vIntervalContainers != null)
            out.write(vIntervalContainers, 1);
        if(trans != null)
            out.write(trans, 2);
        out.write(time, 3);
        out.write(recommend, 5);
        out.write(run_state, 6);
    }

    public void readFrom(JceInputStream in)
    {
        vIntervalContainers = (ArrayList)in.read(cache_vIntervalContainers, 1, false);
        trans = (ArrayList)in.read(cache_trans, 2, false);
        // Each int read passes the current value as the fallback for a tag missing from the input.
        time = in.read(time, 3, false);
        recommend = in.read(recommend, 5, false);
        run_state = in.read(run_state, 6, false);
    }

    public ArrayList<IntervalContainer> vIntervalContainers;
    public ArrayList<Tran> trans;
    public int time;
    public int recommend;
    public int run_state;
    // Template values that tell the JCE reader which types to decode
    static ArrayList<IntervalContainer> cache_vIntervalContainers;
    static ArrayList<Tran> cache_trans;

    static 
    {
        // One-element lists give the reader the element type of each list.
        cache_vIntervalContainers = new ArrayList<>();
        IntervalContainer container = new IntervalContainer();
        cache_vIntervalContainers.add(container);
        cache_trans = new ArrayList<>();
        Tran tran = new Tran();
        cache_trans.add(tran);
    }
}
