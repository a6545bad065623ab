package unnamed;

import com.didichuxing.sofa.map.MapFragment;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * MapFragment's location listener: while the camera follows the driver, each fix moves it there,
 * keeping the zoom.
 */
public class FragmentLocationListener implements MapLocationController.LocationListener2 {
    private final MapFragment fragment;

    public FragmentLocationListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(TencentLocation location) {
        if (location != null && fragment.isFollowEnabled() && fragment.mapImpl != null) {
            fragment.mapImpl.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
