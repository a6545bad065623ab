package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the map SDK's AnimationSet: children run together over the set's duration. */
public class AnimationSet extends Animation {
    private final boolean shareInterpolator;
    private final List<Animation> animations = new ArrayList<Animation>();

    public AnimationSet(boolean shareInterpolator) {
        this.shareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    @Override
    void begin(Marker marker) {
        for (Animation a : animations) {
            a.begin(marker);
        }
    }

    @Override
    void apply(Marker marker, float fraction) {
        for (Animation a : animations) {
            a.apply(marker, shareInterpolator ? fraction : a.interpolator.getInterpolation(fraction));
        }
    }
}
