/*
 * Groups several Animation2 children and drives them as one: each applyFraction, bindPoints and
 * setListener call on the set is forwarded to every non-null child in list order. The list is
 * created in the constructor, so addAnimation can be used at once. A listener reaches only the
 * children that were added before setListener ran.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;

import com.tencent.map.lib.basemap.data.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet2 extends Animation2 {
    
    /**
     * When true, children are driven with the interpolator passed to the set; when false, each
     * child uses its own getInterpolator().
     */
    protected boolean sharedInterpolator = true;

    protected List<Animation2> animations = null;

    public AnimationSet2(boolean using) {
        sharedInterpolator = using;
        if (animations == null) {
            animations = new ArrayList<Animation2>();
        }
    }

    public void addAnimation(Animation2 a) {
        if (a != null) {
            animations.add(a);
        }
    }

    public void clearAnimations() {
        if (animations != null) {
            animations.clear();
        }
    }

    @Override
    protected void applyFraction(float input, Interpolator it) {
        if (animations == null) {
            return;
        }
        int count = animations.size();
        if (count == 0) {
            return;
        }
        // The list is read by index with a size taken once, so children must not be added or
        // removed while a frame is being applied.
        for (int i = 0; i < count; i++) {
            Animation2 a = animations.get(i);
            if (a != null) {
                if (sharedInterpolator) {
                    a.applyFraction(input, it);
                } else {
                    a.applyFraction(input, a.getInterpolator());
                }
            }
        }
    }

    @Override
    public boolean bindPoints(GeoPoint source, GeoPoint target) {
        boolean isSucc = true;

        isSucc = super.bindPoints(source, target);
        if (!isSucc) {
            return false;
        }
        // An absent or empty set counts as not bound
        if (animations == null) {
            return false;
        }
        int count = animations.size();
        if (count == 0) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Animation2 a = animations.get(i);
            if (a != null) {
                // This short-circuits: once one child fails, later children are not bound at all,
                // and the set reports false.
                isSucc = isSucc && a.bindPoints(source, target);
            }
        }
        return isSucc;
    }

    @Override
    public void setListener(AnimationListener2 listener) {
        // Children added after this call do not receive the listener.
        super.setListener(listener);
        if (animations == null) {
            return;
        }
        int count = animations.size();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Animation2 a = animations.get(i);
            if (a != null) {
                a.setListener(listener);
            }
        }
    }
}
