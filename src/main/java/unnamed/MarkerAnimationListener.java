/*
 * Keeps a marker pulsing without end by swapping between a fade-out and a fade-in set each time
 * one ends, using the owner's animating flag to know which ran last.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationSet;

class MarkerAnimationListener implements AnimationListener {
    final MarkerOverlay owner;
    final AnimationSet outSet;
    final AnimationSet inSet;

    MarkerAnimationListener(MarkerOverlay owner, AnimationSet outSet, AnimationSet inSet) {
        this.owner = owner;
        this.outSet = outSet;
        this.inSet = inSet;
    }

    @Override
    public void onAnimationStart() {

    }

    @Override
    public void onAnimationEnd() {
        // Trace: it starts with outSet and the flag false; the first end switches to inSet and
        // true, and the next end goes back to outSet and false.
        if (owner.animating) {
            owner.animating = false;
            owner.marker.setAnimation(outSet);
            outSet.setDuration(2200);
        } else {
            owner.animating = true;
            owner.marker.setAnimation(inSet);
            inSet.setDuration(2200);
        }
        owner.marker.startAnimation();
        owner.marker.setAnimationListener(this);

    }
}
