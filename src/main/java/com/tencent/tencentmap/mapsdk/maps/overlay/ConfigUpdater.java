/*
 * Checks at most once a day whether the server has newer versions of five named configuration
 * resources, and saves any verified new data to disk. checkUpdate reads the stored versions from
 * MapConfig and starts one background thread that asks about each name in turn. For each name a
 * ConfChecker builds a ConfInfoList, posts it JCE-encoded, decodes a ConfResponse and passes the
 * first ConfData on. handleResult saves verified data, updates the stored version and, after five
 * answers, records the check time so the next round waits another day.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.tencentmap.mapsdk.maps.internal.MapConfig;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;

import java.util.ArrayList;

public class ConfigUpdater {

	private static ConfigUpdater instance;
	private MapConfig prefs;
	private long lastCheckTime = 0;
	/**
	 * Counts the requests answered in the current round, whether they succeeded or not. It is
	 * reset when the worker thread starts, and handleResult compares it with 5.
	 */
	int failCount = 0;
	
	private ConfigUpdater(Context context){
		prefs = MapConfig.getInstance(context);
	}
	
	public static synchronized ConfigUpdater getInstance(Context context){
		if (instance == null) {
			instance = new ConfigUpdater(context);
		}
		return instance;
	}
	public void checkUpdate() {
		lastCheckTime = prefs.getLastConfigCheckTime();
		// 86400000 ms is 24 hours. A stored time of 0 or less means no check has been recorded, so
		// the check runs.
		if (lastCheckTime <= 0
				|| (System.currentTimeMillis() - lastCheckTime) >= 86400000) {
			// The versions are read on the calling thread and captured as finals for the worker
			// thread.
			final int mapcfgVer = prefs.getMapConfigVersion();
			final int rttVer = prefs.getRttConfigVersion();


			final int poiVer = prefs.getPoiIconVersion();
			final int poiNaviVer = prefs.getPoiIconNaviVersion();
			final int poiSatVer = prefs.getPoiIconSatVersion();

			// The five requests run one after another on this single thread, each blocking on the
			// network, so handleResult sees them in this order.
			new Thread() {
				public void run() {
					failCount = 0;
					requestConf("mapcfg", mapcfgVer);
					requestConf("rtt_config.json", rttVer);
					requestConf("poi_icon", poiVer);
					requestConf("poi_icon_navi", poiNaviVer);
					requestConf("poi_icon_sat", poiSatVer);
				};
			}.start();
		}

	}

	private void requestConf(String name, int version) {
		new ConfChecker().sendCheck(name, version);
	}

	private void handleResult(boolean sucess, ConfItem item) {
		applyResult(sucess, item);
		failCount++;
		// once all five configs have been answered, remember the check time
		if (failCount == 5) {
			lastCheckTime = System.currentTimeMillis();
			prefs.setLastConfigCheckTime(lastCheckTime);
		}
	}

	private void applyResult(boolean sucess, ConfItem item) {
		// A failed request, or a reply whose updated flag was not 1, leaves files and stored
		// versions unchanged.
		if (!sucess || item == null || !item.enabled) {
			return;
		}
		// dataFolder is joined directly to the file names, so getConfigDir has to return a path
		// that ends with a separator.
		String dataFolder = prefs.getConfigDir();
		if (!FileUtils.ensureDirectory(dataFolder)) {
			Logger.log("Unable to create folder:" + dataFolder);
		} else {
			// Each type maps to its own file. The stored version changes only when the verified
			// write succeeds, so after a bad download the next round asks again with the old
			// version.
			if ("mapcfg".equals(item.type)) {
				if (verifyAndSave(dataFolder + "mapconfig.dat",
						item.data, item.md5)) {
					prefs.setMapConfigVersion(item.ver);
				}
			} else if ("poi_icon".equals(item.type)) {
				// The icon file names go through ResourceNameUtil.resolveName, while mapconfig.dat
				// and rtt_config.json are used as written.
				if (verifyAndSave(dataFolder + ResourceNameUtil.resolveName("poi_icon.png"),
						item.data, item.md5)) {
					prefs.setPoiIconVersion(item.ver);
				}
			} else if ("poi_icon_navi".equals(item.type)) {
				if (verifyAndSave(dataFolder + ResourceNameUtil.resolveName("poi_icon_navi.png"),
						item.data, item.md5)) {
					prefs.setPoiIconNaviVersion(item.ver);
				}
			} else if ("poi_icon_sat".equals(item.type)) {
				if (verifyAndSave(dataFolder + ResourceNameUtil.resolveName("poi_icon_sat.png"),
						item.data, item.md5)) {
					prefs.setPoiIconSatVersion(item.ver);
				}
			} else if("rtt_config.json".equals(item.type)) {
				if (verifyAndSave(dataFolder + "rtt_config.json",
						item.data, item.md5)) {
					prefs.setRttConfigVersion(item.ver);
				}
			}
		}
	}

	/**
	 * Writes the data only when the path, data and md5 are present and the MD5 computed from the
	 * data equals the server's string exactly, since TextUtils.equals compares case-sensitively. A
	 * write that reports 0 or fewer bytes counts as failure.
	 */
	private boolean verifyAndSave(String path, byte[] data, String md5) {
		return !DirUtils.isEmpty(path)
				&& data != null
				&& !DirUtils.isEmpty(md5)
				&& TextUtils.equals(Md5Util.getMd5(data), md5)
				&& FileUtils.writeBytes(data, path, false) > 0;
	}

	/**
	 * The result of one reply as handed to handleResult; data already holds the decompressed
	 * payload when the server sent it zipped.
	 */
	public class ConfItem {
		public String type = null;
		public boolean enabled = false;
		public int ver = 0;
		public byte[] data = null;
		public String md5 = null;
	}

	/**
	 * One instance is made per request; cfgName keeps the requested name so handleResponse can
	 * reject a reply for a different configuration.
	 */
	class ConfChecker {
		private String cfgName = null;

		private ConfChecker() {
		}
		
		public void sendCheck(String name, int ver) {
			// An empty name sends nothing and never reaches handleResult, so it is not counted
			// toward the five answers.
			if(!DirUtils.isEmpty(name)) {
				cfgName = name;
				ConfInfoList req = buildRequest(name, ver, true);
				ConfData conf = sendRequest(req);
				handleResponse(conf);
			}
		}
		
		private ConfInfoList buildRequest(String name, int ver, boolean enable) {
			ConfInfoList req = new ConfInfoList(new ArrayList<ConfInfo>());
			// The request carries the client's current version for this name, with dataFlag set to
			// 1.
			req.confInfos.add(new ConfInfo(name, ver, 1));
			return req;
		}
		
		private ConfData sendRequest(ConfInfoList req) {
			try {
				// The request is packed by JceCodec and posted. The reply envelope is decoded
				// again by JceCodec, and its body is parsed as a ConfResponse with UTF-8 strings.
				// Any exception, or a reply with no data, yields null.
				byte[] sendData = JceCodec.buildRequest(0x1D,
						"CMD_ConfCheck", req).toByteArray("UTF-8");
				String url = "http://config.example";
				HttpResponse2 pkg = NetUtil.post(url, "androidsdk", sendData, null);
				if (pkg != null && pkg.data != null) {
					JceResponse npkg = JceCodec.decode(pkg.data, "UTF-8");
					byte[] bytes = npkg.body;
					JceInputStream is = new JceInputStream(bytes);
					is.setServerEncoding("UTF-8");
					ConfResponse res = new ConfResponse();
					res.readFrom(is);

					// Only the first ConfData is used, since each request asks about a single
					// name.
					if (res.confInfos != null && !res.confInfos.isEmpty()) {
						return res.confInfos.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		private void handleResponse(ConfData conf) {
			if(conf == null) {
				handleResult(false, null);
			} else {
				// The reply counts as an answer only if ret is 0 and the name matches; anything
				// else goes to handleResult as a failure.
				if(conf.ret == 0 && cfgName.equals(conf.name)) {
					ConfItem result = new ConfItem();
					result.type = conf.name;
					result.ver = conf.version;
					// updated equal to 1 means new data is included. Any other value is reported
					// as a success with enabled false, so nothing is written.
					if(conf.updated == 0x01) {
						result.enabled = true;
						result.md5 = conf.md5;
						// A zipped value of 1 means the payload is inflated through DeflateUtil
						// before handleResult verifies its MD5, so md5 describes the uncompressed
						// bytes.
						if (conf.zipped == 1) {
							result.data = DeflateUtil.decompress(conf.data);
							handleResult(true, result);
						}else{
							result.data = conf.data;
							handleResult(true, result);
						}
					} else {
						result.enabled = false;
						handleResult(true, result);
					}
				} else {
					handleResult(false, null);
				}
			}
		}
	}
}
