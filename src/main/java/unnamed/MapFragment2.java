/*
 * Hosts a Tencent MapView inside a fragment, wraps its TencentMap in a MapImpl and starts a
 * location controller on it while the view is created. A small state machine, mapState, sits
 * between the fragment lifecycle callbacks and the MapView lifecycle methods. Each MapView call
 * happens only from a valid previous state, so the fragment's overlapping callbacks never forward
 * a start, resume, pause or stop twice in a row.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.provider.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class MapFragment2 extends BaseFragment {
    /**
     * mapView and mapImpl stay null until onCreateView runs, so outside callers must not use them
     * earlier.
     */
    public MapView mapView;
    public MapImpl mapImpl;

    /**
     * Reaches the SDK UiSettings through mapImpl, so it only works after onCreateView.
     */
    public void setScrollGesturesEnabled2(boolean enabled) {
        mapImpl.getUiSettings().setScrollGesturesEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.provider_activity_main_map, container, false);
        mapView = inflate.findViewById(R.id.provider_activity_main_content_map);
        initMap();
        return inflate;
    }

    public DefaultLocationController locator;

    /**
     * bindMap must run before the logo calls, because MapImpl forwards each of them to the map
     * that bindMap stores.
     */
    private void initMap() {
        mapImpl = new MapImpl();
        TencentMap map = mapView.getMap();
        map.setDrawPillarWith2DStyle(true);
        map.getUiSettings().showScaleView(false);
        mapImpl.bindMap(map);
        mapImpl.setLogoVisible(false);
        mapImpl.setLogoAnchor(1);
        mapImpl.setLogoBottomMargin(0);
        // The controller gets the application context, not the fragment's, so it does not hold on
        // to this fragment's Activity.
        locator = new DefaultLocationController(getContext().getApplicationContext(), mapImpl, null);
        locator.setEnabled(true);
        locator.startLocation();
    }

    /**
     * Allowed moves: IDLE or STOP to START, START or PAUSE to RESUME, RESUME to PAUSE, PAUSE or
     * START to STOP, and any state but IDLE back to IDLE on destroy.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_RESUME = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_STOP = 4;
    private int mapState = STATE_IDLE;
    private static final String TAG = "mapview";

    /**
     * Any other state only logs, which makes repeated resume calls harmless.
     */
    private void resumeMap() {
        if (mapView != null) {
            if (mapState == STATE_START || mapState == STATE_PAUSE) {
                mapView.onResume();
                mapState = STATE_RESUME;
            } else {
                Log.d(TAG, "Map state is " + mapState);
                Log.d(TAG, "Map state isn't STATE_START or STATE_PAUSE, so needn't onResume");
            }
        } else {
            Log.d(TAG, "MapView is null");
        }
    }

    private void pauseMap() {
        if (mapView != null) {
            if (mapState == STATE_RESUME) {
                mapView.onPause();
                mapState = STATE_PAUSE;
            } else {
                Log.d(TAG, "Map state is " + mapState);
                Log.d(TAG, "Map state isn't STATE_RESUME, so needn't onPause");
            }
        } else {
            Log.d(TAG, "MapView is null");
        }

    }

    private void startMap() {
        if (mapView != null) {
            if (mapState == STATE_IDLE || mapState == STATE_STOP) {
                mapView.onStart();
                mapState = STATE_START;
            } else {
                Log.d(TAG, "Map state is " + mapState);
                Log.d(TAG, "Map state isn't STATE_IDLE or STATE_STOP, so needn't onStart");
            }
        } else {
            Log.d(TAG, "MapView is null");
        }
    }

    /**
     * A map that is still RESUME is refused here, so callers must pause it first, as onStop does.
     */
    private void stopMap() {
        if (mapView != null) {
            if (mapState == STATE_PAUSE || mapState == STATE_START) {
                mapView.onStop();
                mapState = STATE_STOP;
            } else {
                Log.d(TAG, "Map state is " + mapState);
                Log.d(TAG, "Map state isn't STATE_PAUSE or STATE_START, so needn't onStop");
            }
        } else {
            Log.d(TAG, "MapView is null");
        }
    }

    /**
     * Calls onDestroy from any state except IDLE, then returns to IDLE so a later start is
     * allowed.
     */
    private void destroyMap() {
        if (mapView != null) {
            if (mapState != STATE_IDLE) {
                mapView.onDestroy();
                mapState = STATE_IDLE;
            } else {
                Log.d(TAG, "Map state is " + mapState);
                Log.d(TAG, "Map state is STATE_IDLE, so needn't onDestroy");
            }
        } else {
            Log.d(TAG, "MapView is null");
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        destroyMap();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        pauseMap();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
        resumeMap();
    }

    /**
     * Resumes the map right after starting it, so it reaches RESUME in onStart. The following
     * onResume then finds RESUME and only logs.
     */
    @Override
    public void onStart() {
        super.onStart();
        startMap();
        resumeMap();
    }

    /**
     * Pauses before stopping because stopMap accepts only PAUSE or START. Starting from RESUME,
     * pauseMap moves to PAUSE and then stopMap moves to STOP.
     */
    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
        pauseMap();
        stopMap();
    }
}
