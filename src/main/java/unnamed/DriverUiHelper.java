/*
 * Gathers driver-side UI chores in one instance, built on the first getInstance call through the
 * holder-class idiom with the Application context from ContextProvider. That single context backs
 * the progress dialog, asset loading and string lookup, while the GPS prompt uses the Activity it
 * is handed. Only one progress dialog is tracked at a time, because each new one replaces the
 * field after the old one is dismissed. The other methods are stateless checks and conversions,
 * plus logging around the location marker and a tracking event.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.navisdk.navigation.GpsLocation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** UI 相关方法的帮助类，例如弹窗，提示等 */
public class DriverUiHelper {

	public static DriverUiHelper getInstance() {
		return InstanceHolder.instance;
	}

	private ProgressDialog progressDialog;
	private Context context;

	private DriverUiHelper(Context context) {
		this.context = context;
	}

	/**
	 * The JVM initializes this class only when getInstance first reads it, so construction is lazy
	 * and happens once.
	 */
	static final class InstanceHolder {
		private static final DriverUiHelper instance = new DriverUiHelper(
				ContextProvider.get(Application.class));

		private InstanceHolder() {}
	}

	private void showProgress(int messageId) {
		// The visible dialog is dismissed first so the field never loses track of one still on
		// screen.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMax(100);
		progressDialog.setMessage(context.getString(messageId));
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public Bitmap loadBitmap(String name) {
		AssetManager assetManager = context.getAssets();
		Bitmap bm = null;
		try {
			// Any failure, such as a missing asset, is printed and yields null, and decodeStream
			// itself returns null for data it cannot decode.
			InputStream is = assetManager.open(name);
			bm = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	public boolean isZeroCoordinate(double lat, double lng) {
		// True when either coordinate is within 1e-6 of zero, e.g. (0.0000005, 116.4) counts as
		// zero; MapManager.isValidCoordinate instead requires both to be near zero.
		return Math.abs(lat - 0) < 0.000001 || Math.abs(lng - 0) < 0.000001;
	}

	/**
	 * 唤醒小车
	 */
	public void wakeUpCar(MapLocationController location) {
		if (location != null) {
			location.setLocationMarkerVisible(true);
			AppLog.error("YTDRIVER", "--司机端log：唤醒小车成功 - wakeUpCar");
		} else {
			AppLog.error("YTDRIVER", "--司机端log：唤醒小车错误 - wakeUpCar-location==null");
		}
	}

	/**
	 * 隐藏小车
	 */
	public void hideCar(MapLocationController location) {
		if (location != null) {
			location.setLocationMarkerVisible(false);
			// Besides hiding the marker this also disables the controller, which wakeUpCar does
			// not re-enable.
			location.setEnabled(false);
			AppLog.error("YTDRIVER", "--司机端log：隐藏小车成功 - hideCar");
		} else {
			AppLog.error("YTDRIVER", "--司机端log：隐藏小车错误 - hideCar-location==null");
		}
	}

	private void showGpsDialog(Activity activity) {
		// Shown only for an Activity that is not finishing; touching outside does not dismiss it,
		// and both buttons share one listener that reacts to the positive button alone.
		if (activity != null && !activity.isFinishing()) {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			final GpsDialogListener listener = new GpsDialogListener(this, activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("您未打开GPS，存在较大的定位不准风险，是否现在进行开启GPS？");
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "稍后", listener);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "开启", listener);
			dialog.show();
		}
	}

	public GpsLocation toGpsLocation(final TencentLocation location) {
		GpsLocation gpsLoc = null;
		// A null location yields null.
		if (location != null) {
			gpsLoc = new GpsLocation();
			gpsLoc.latitude = location.getLatitude();
			gpsLoc.longitude = location.getLongitude();
			// Bearing, accuracy, time and speed are copied only for the "gps" provider, and
			// otherwise they keep GpsLocation's defaults. Accuracy is truncated, e.g. 12.8 becomes
			// 12.
			if (ObjectUtils.equal(location.getProvider(), "gps")) {
				gpsLoc.direction = location.getBearing();
				gpsLoc.accuracy = (int) location.getAccuracy();
				gpsLoc.time = location.getTime();
				gpsLoc.velocity = location.getSpeed();
			}
		}
		return gpsLoc;
	}

	/**
	 * 上报行程偏航埋点
	 *
	 * @param tripId 行程 id
	 */
	public void reportTripEvent(String tripId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The driver id is read from UserSession at call time, so it belongs to whoever is logged
		// in when the event fires.
		params.put("driver_id", UserSession.getInstance().getDriverId());
		params.put("trip_id", tripId);
		BaseTrackerImpl.trackEvent("sofa_d_x_trip_yaw_ck", "", params);
	}
}
