/*
 * Single-item form of the batch delete. It calls deleteDownload with the captured uninstall flag,
 * then runs the optional callback on the same thread, as queued by deleteDownloadAsync through
 * AsyncTask2.execute.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

class OfflineDataManager$7 implements Runnable {
	final OfflineDataManager this$0;
	final OfflineData val$data;
	final boolean val$uninstall;
	final Runnable val$callback;
	OfflineDataManager$7(OfflineDataManager offlinedatamanager, OfflineData offlinedata, boolean flag, Runnable runnable) {
		this.this$0 = offlinedatamanager;
		this.val$data = offlinedata;
		this.val$uninstall = flag;
		this.val$callback = runnable;
	}

	@Override
	public void run() {
		this.this$0.deleteDownload(this.val$data, this.val$uninstall);
		if (this.val$callback != null) {
			this.val$callback.run();
		}
	}
}
