package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;

/**
 * Runs its child actions one after another, performing only the first child on each call.
 */
public class SequenceAction extends Animator2 {
    private ArrayList<Animator2> actions;

    public SequenceAction(ArrayList<Animator2> as) {
        actions = as;
    }

    @Override
    boolean perform(ActionScheduler.Performer performer) {
        boolean ret = false;
        if (actions.isEmpty()) {
            ret = true;
        } else {
            Animator2 act = actions.get(0);
            // A finished child gets finish and is removed from the list passed in. The sequence
            // reports done when the list is empty, at once if it started empty.
            if (act.perform(performer)) {
                act.finish();
                actions.remove(act);
            }
            ret = actions.isEmpty();
        }
        return ret;
    }
}
