/*
 * Exposes the offline map SDK as a lazily created singleton that sends most work to the
 * OfflineDataManager singleton for the given context. init posts one message to a private handler
 * thread, which sets up file storage, the SDK initializer, config files and the offline data
 * manager away from the caller's thread. Most calls return false or null, or do nothing, until
 * that manager reports it is initialized. Download and resume first check free storage and the
 * active network, show a toast and return false when either is lacking, and record whether the
 * transfer runs on Wi-Fi. The initPending flag, shared by init and the handler, keeps further init
 * calls from posting another message while one is queued or running.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.support.ConfigFileUpdater;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui.OfflineDataDownloadIntents;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.HttpUtil;
import com.tencent.tencentmap.mapsdk.maps.overlay.SdkInitializer;

import java.lang.ref.WeakReference;
import java.util.List;

public class OfflineSDKApi {
	private static OfflineSDKApi sInstance;
	// 异步初始化
	private HandlerThread handlerThread = new HandlerThread(
			"OfflineSDKApi:HandlerThread");
	private static volatile InitHandler sHandler;
	private volatile Looper looper;
	/**
	 * Set when init posts its message and cleared by InitHandler when the work ends or the context
	 * is gone; volatile because the handler thread writes it and callers read it.
	 */
	private volatile boolean initPending = false;

	// 单例模式
	private OfflineSDKApi() {
		// Starting the thread here lets the getLooper call in init wait for the thread's looper
		// instead of getting null.
		handlerThread.start();
	}

	/**
	 * Synchronized so concurrent first calls create one instance and hence one handler thread.
	 */
	public synchronized static OfflineSDKApi getInstance() {
		if (sInstance == null) {
			sInstance = new OfflineSDKApi();
		}
		return sInstance;
	}

	// 网络状态发生变化
	public void onNetStatusChange(Context context) {
		OfflineDataManager.getInstance(context).onNetStatusChange();
	}

	// 初始化离线地图
	public synchronized void init(Context context) {
		looper = handlerThread.getLooper();
		// A new handler holding a weak reference to this context is built on every call, but a
		// message is posted only when no initialization is pending.
		sHandler = new InitHandler(context, looper);
		if (handlerThread != null && !initPending) {
			sHandler.sendMessage(sHandler.obtainMessage());
			initPending = true;
		}
	}

	public void setTestMode(boolean testMode) {
		OfflineSdkConfig.testMode = testMode;
		// OfflineSdkConfig computes its host once from the default flag at class load, so both
		// derived fields are rebuilt here whenever the mode changes.
		OfflineSdkConfig.ssoHost = testMode ? "test-gateway.example/gateway"
				: "sdk-gateway.example";
		OfflineSdkConfig.baseUrl = "http://" + OfflineSdkConfig.ssoHost + "/";
	}

	public void setTencentMap(Context context, TencentMap tencentMap) {
		OfflineDataManager.getInstance(context.getApplicationContext())
				.setTencentMap(tencentMap);
	}

	public void startOfflineMapDownloadActivity(Activity activity,
			TencentMap tencentMap, LatLng latlng) {
		// Without both a map and a position the generic download screen opens; otherwise the city
		// at latlng is looked up through the map and passed to the city-specific intent.
		if (tencentMap != null && latlng != null) {
			String cityName = tencentMap.getCityName(latlng);
			activity.startActivity(OfflineDataDownloadIntents
					.createDownloadIntentForCity(activity, cityName));
		} else {
			activity.startActivity(OfflineDataDownloadIntents
					.createDownloadIntent(activity));
		}
	}

	private boolean hasEnoughStorage(Context context) {
		// 剩余存储空间是否超过最小的限制 (150 MB)
		long curAvailStorage = OfflineDataManager.getInstance(context)
				.getCurAvailStorage();
		// 157286400 is 150 × 1024 × 1024 bytes; because the test uses <=, exactly that much free
		// space still counts as too little and shows the toast.
		if (curAvailStorage <= 157286400L) {
			Toast.makeText(
					context.getApplicationContext(),
					context.getString(R.string.tencentmapsdk_offline_storage_less),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean isHasNewVersion(OfflineData curData) {
		if (null == curData)
			return false;
		return curData.isHasNewVersion();
	}

	// 下载
	public boolean downloadTask(Context context, OfflineData curData) {
		// The conditions are checked left to right, so the storage check and its toast run before
		// curData is checked for null, and neither runs while the manager is uninitialized.
		if (OfflineDataManager.getInstance(context).isInited()
				&& hasEnoughStorage(context) && null != curData) {
			NetworkInfo activeNetworkInfo2 = HttpUtil.getActiveNetworkInfo2();
			if (null == activeNetworkInfo2) {
				Toast.makeText(context.getApplicationContext(),
						R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				// Download type 1 marks a Wi-Fi connection and 0 any other network type.
				if (activeNetworkInfo2.getType() != ConnectivityManager.TYPE_WIFI) {
					OfflineDataManager.getInstance(context).setDownloadType(0);
				} else {
					OfflineDataManager.getInstance(context).setDownloadType(1);
				}
			}
			// The downloaded size is zeroed before the task is queued, so a new download starts
			// with no recorded progress.
			curData.mCurSize = 0;
			OfflineDataManager.getInstance(context).addDownloadTask(curData);
			return true;
		}
		return false;
	}

	// 暂停
	public void pauseTask(Context context, OfflineData curData) {
		if (OfflineDataManager.getInstance(context).isInited()) {
			OfflineDataManager.getInstance(context).pauseDownload(curData);
		}
	}

	// 恢复
	public boolean resumeTask(Context context, OfflineData curData) {
		// 剩余存储空间是否超过最小的限制
		if (OfflineDataManager.getInstance(context).isInited()
				&& hasEnoughStorage(context)) {
			// Unlike downloadTask, this path neither checks curData for null nor zeroes mCurSize,
			// so the record's existing progress is left as it is.
			NetworkInfo activeNetworkInfo2 = HttpUtil.getActiveNetworkInfo2();
			if (null == activeNetworkInfo2) {
				Toast.makeText(context.getApplicationContext(),
						R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				if (activeNetworkInfo2.getType() != ConnectivityManager.TYPE_WIFI) {
					OfflineDataManager.getInstance(context).setDownloadType(0);
				} else {
					OfflineDataManager.getInstance(context).setDownloadType(1);
				}
			}
			OfflineDataManager.getInstance(context).resumeDownload(curData);
			return true;
		}
		return false;
	}

	// 删除
	public void deleteOfflineData(Context context, OfflineData curData,
			Runnable callBack) {
		if (OfflineDataManager.getInstance(context).isInited()) {
			// When the manager is uninitialized nothing is scheduled, so callBack is never invoked
			// on that path.
			OfflineDataManager.getInstance(context).deleteDownloadAsync(
					curData, true, callBack);
		}
	}

	// 获取城市列表
	public List<OfflineData> getDataByStatus(Context context, int status) {
		// Returns null rather than an empty list before initialization, so callers must check for
		// null.
		if (!OfflineDataManager.getInstance(context).isInited()) {
			return null;
		}
		return OfflineDataManager.getInstance(context).getDataByStatus(status);
	}

	// 获取指定的城市
	public OfflineData getDataByPinyin(Context context, String pinyin) {
		if (!OfflineDataManager.getInstance(context).isInited()) {
			return null;
		}
		return OfflineDataManager.getInstance(context).getDataByPinyin(pinyin);
	}

	public OfflineData getDataByName(Context context, String name) {
		if (!OfflineDataManager.getInstance(context).isInited()) {
			return null;
		}
		return OfflineDataManager.getInstance(context).getDataByName(name);
	}

	public OfflineData getDataByAreacode(Context context, String areacode) {
		if (!OfflineDataManager.getInstance(context).isInited()) {
			return null;
		}
		return OfflineDataManager.getInstance(context)
				.getDataByAreacode(areacode);
	}

	public OfflineState getOfflineDataState(OfflineData offlineData) {
		OfflineState state = OfflineState.STATE_DEFAULT;
		// offlineData must be non-null; a status outside the seven known codes keeps the
		// STATE_DEFAULT value set above.
		switch (offlineData.getStatus()) {
		case OfflineData.STATE_DEFAULT:
			state = OfflineState.STATE_DEFAULT;
			break;
		case OfflineData.STATE_WAITING:
			state = OfflineState.STATE_WAITING;
			break;
		case OfflineData.STATE_DOWNLOADING:
			state = OfflineState.STATE_DOWNLOADING;
			break;
		case OfflineData.STATE_PAUSE:
			state = OfflineState.STATE_PAUSE;
			break;
		case OfflineData.STATE_SETUP:
			state = OfflineState.STATE_SETUP;
			break;
		case OfflineData.STATE_COMPLETE:
			state = OfflineState.STATE_COMPLETE;
			break;
		case OfflineData.STATE_FAIL:
			state = OfflineState.STATE_FAIL;
			break;
		}
		return state;
	}

	/**
	 * Public counterpart of OfflineData's integer status codes, produced by getOfflineDataState.
	 */
	public static enum OfflineState {
		STATE_DEFAULT, STATE_WAITING, STATE_DOWNLOADING, STATE_PAUSE, STATE_SETUP, STATE_COMPLETE, STATE_FAIL
	}

	public void addOfflineDataDownloadListener(Context context,
			OfflineDataManager.OfflineDataManagerDownloadListener downlaodListener) {
		OfflineDataManager.getInstance(context).addOfflineDataDownloadListener(
				downlaodListener);
	}

	public void removeOfflineDataDownloadListener(Context context,
			OfflineDataManager.OfflineDataManagerDownloadListener downlaodListener) {
		OfflineDataManager.getInstance(context)
				.removeOfflineDataDownloadListener(downlaodListener);
	}

	/**
	 * Runs the one-time setup on the handler thread's looper; being an inner class lets it clear
	 * the outer initPending flag.
	 */
	class InitHandler extends Handler {
		WeakReference<Context> contextRef;

		public InitHandler(Context context, Looper looper) {
			super(looper);
			// The weak reference lets the caller's context, such as an activity, be collected
			// while the message waits in the queue.
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = contextRef.get();
			if (context == null) {
				// Clearing the flag when the context has been collected lets a later init call
				// post a new message.
				initPending = false;
				return;
			}
			// 初始化Filestorage
			FileStorage.getInstance(context.getApplicationContext()).init();
			// 初始化sdkinitializer
			SdkInitializer.getInstance().init(context);
			// copy 资源文件
			ConfigFileUpdater.getInstance(context.getApplicationContext())
					.copyConfigFiles();
			// 初始化OfflineDataManager
			OfflineDataManager.getInstance(context.getApplicationContext())
					.init(context.getApplicationContext());
			// 把标志位至为false
			initPending = false;
		}
	}
}
