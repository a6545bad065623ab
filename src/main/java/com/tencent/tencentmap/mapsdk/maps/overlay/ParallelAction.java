package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;

public class ParallelAction extends Animator2 {
    private ArrayList<Animator2> actions;

    public ParallelAction(ArrayList<Animator2> as) {
        actions = as;
    }

    /**
     * Runs every child once per call and reports done once every child reported done on that
     * call. finish is not called on the children here.
     */
    @Override
    boolean perform(ActionScheduler.Performer performer) {
        boolean ret = true;
        if (!actions.isEmpty()) {
            for (Animator2 anim : actions) {
                ret &= anim.perform(performer);
            }
        }
        return ret;
    }
}
