/*
 * Draws the start-point marker on the map. The constructor prepares the marker options: icon,
 * centred anchor, title and z-index. The overlay is created lazily on the first setPosition2 call,
 * added to the map and then hidden. Until then, setVisible and setListener do nothing, so callers
 * set a position before showing the marker. remove() detaches the overlay, and a later
 * setPosition2 builds a fresh one.
 */
package unnamed;

import com.didichuxing.sofa.R;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * 起点 Marker
 */
class StartMarker {
	private MapApi mapContext;
	private MarkerOptions options;
	private MarkerOverlay overlay;

	StartMarker(final MapApi mapContext) {
		this.mapContext = mapContext;
		options = new MarkerOptions();
		options.icon(BitmapDescriptorFactory.fromResource(R.drawable.provider_action_map_icon_origin));
		options.anchor(0.5f, 0.5f);
		options.title("start");
		options.zIndex(DisplayUtils.getZIndex(1));
	}

	private void createOverlay() {
		// Skipped while an overlay exists, so it is built once until remove() clears it.
		if (options == null || overlay != null) {
			return;
		}
		overlay = new MarkerOverlay(this.mapContext, options);
		overlay.addToMap();
		overlay.getMarker().setInfoWindowEnable(false);// 启动到达位置marker不显示infoWindow
		// A new overlay starts hidden; MapManager.addStartMarker shows it afterwards.
		setVisible(false);
	}

	public void remove() {
		if (overlay != null) {
			overlay.removeFromMap();
			overlay = null;
		}
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	void setPosition2(LatLng position) {
		// A null position is ignored and leaves any existing overlay where it was.
		if (position == null) {
			return;
		}
		options.position(position);
		if (overlay == null) {
			createOverlay();
		}
		refresh();
	}

	private void refresh() {
		syncOverlay();
	}

	private void syncOverlay() {
		if (overlay != null) {
			// Copies position, anchor and alpha from the options, so the options stay the source
			// of these values.
			overlay.getMarker().setPosition(options.getPosition());
			overlay.getMarker().setAnchor(options.getAnchorU(), options.getAnchorV());
			overlay.getMarker().setAlpha(options.getAlpha());
		}
	}

	public boolean isShowing() {
		// False both before the first position and after remove().
		return overlay != null && overlay.isVisible2();
	}

	public void setVisible(boolean visible) {
		if (overlay != null) {
			overlay.setVisible(visible);
		}
	}

	public void setListener(MapApi.InfoWindowClickListener listener) {
		if (overlay != null) {
			overlay.setInfoWindowClickListener(listener);
		}

	}
}
