/*
 * Passes the index and center of each NavAutoAnimParam to a PositionCallback. It does this both
 * when the animation starts and when it ends, so each step is reported twice. It does nothing if
 * no callback was given.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

/**
 * 将动画开始和结束时的位置转发给回调
 */
class AnimationForwarder implements AutoAnimListener {

    AnimationForwarder(NavMarkerAnimator owner, PositionCallback cb) {
        this.owner = owner;
        this.cb = cb;
    }

    final NavMarkerAnimator owner;
    final PositionCallback cb;

    @Override
    public void onAutoAnimStart(NavAutoAnimParam i) {
        if (cb != null)
            cb.onPosition(i.index, i.center);
    }

	@Override
    public void onAutoAnimEnd(NavAutoAnimParam i) {
		if (cb != null)
			cb.onPosition(i.index, i.center);
    }
}
