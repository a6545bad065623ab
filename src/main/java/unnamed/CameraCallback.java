/*
 * Bridges the map SDK's camera-animation callback to MapManager.AnimationCallback. onFinish
 * forwards to the wrapped callback, but onCancel does nothing, so a cancelled animation never
 * notifies it.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

class CameraCallback implements TencentMap.CancelableCallback {

	final MapManager owner;
	final MapManager.AnimationCallback callback;

	CameraCallback(final MapManager owner, final MapManager.AnimationCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
		// callback must be non-null here; MapManager.resetCameraTilt hands this object to the map
		// only when it was given a non-null callback.
		callback.onAnimationDone();
	}


}
