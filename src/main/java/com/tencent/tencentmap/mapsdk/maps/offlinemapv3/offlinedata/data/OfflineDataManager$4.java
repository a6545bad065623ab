/*
 * Applies an install result on the main thread after notifyDownloadFinish has run the installer.
 * errorCode 0 means success and any other code means failure. Either way postDataChanged then
 * picks the notified item again.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

class OfflineDataManager$4 implements Runnable {

    final OfflineDataManager this$0;
    final OfflineData val$data;
    final int val$errorCode;

    OfflineDataManager$4(OfflineDataManager offlinedatamanager, int i, OfflineData offlinedata) {
        this.this$0 = offlinedatamanager;
        this.val$errorCode = i;
        this.val$data = offlinedata;
    }

    @Override
    public void run() {
        // On success the current size, version and minimum version all take their target values
        // before status 5 is set and finish listeners are told.
        if (this.val$errorCode == 0) {
            this.val$data.mCurSize = this.val$data.mTargetSize;
            this.val$data.mCurVersion = this.val$data.mTargetVersion;
            this.val$data.mCurMinVer = this.val$data.mTargetMinVer;
            this.val$data.setStatus(5);
            this.this$0.onDownloadFinish(this.val$data);
            if (this.val$data.mType == 4)
            {
            }
        } else if (2 == this.val$errorCode) {
            // Every non-zero code resets the size to 0, sets status 6, and reports lastState 2
            // together with the code.
            this.val$data.mCurSize = 0;
            this.val$data.setStatus(6);
            this.this$0.onDataManagerDownloadStatusChanged(this.val$data, 2, this.val$errorCode);
        } else if (3 == this.val$errorCode) {
            this.val$data.mCurSize = 0;
            this.val$data.setStatus(6);
            this.this$0.onDataManagerDownloadStatusChanged(this.val$data, 2, this.val$errorCode);
        } else {
            this.val$data.mCurSize = 0;
            this.val$data.setStatus(6);
            this.this$0.onDataManagerDownloadStatusChanged(this.val$data, 2, this.val$errorCode);
        }
        // Runs for both outcomes, so currentData and the notification follow the new status.
        this.this$0.postDataChanged();
    }
}
