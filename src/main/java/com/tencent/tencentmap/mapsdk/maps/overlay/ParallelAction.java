package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;

public class ParallelAction extends Animator2 {
    private ArrayList<Animator2> actions;

    public ParallelAction(ArrayList<Animator2> as) {
        actions = as;
    }

    /**
     * Runs every child once per call and always reports done. Child results are ignored, and
     * finish is not called on the children here.
     */
    @Override
    boolean perform(ActionScheduler.Performer performer) {
        boolean ret = true;
        if (!actions.isEmpty()) {
            for (Animator2 anim : actions) {
                anim.perform(performer);
            }
        }
        return ret;
    }
}
