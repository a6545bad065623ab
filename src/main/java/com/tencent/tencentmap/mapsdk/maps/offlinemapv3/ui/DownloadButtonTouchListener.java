/*
 * Touch handler for a row's operation area: it keeps the adapter's touching flag set from
 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and on ACTION_UP runs the download action that the
 * item's status calls for.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

class DownloadButtonTouchListener
  implements View.OnTouchListener
{

    
  	final OfflineDataExpandableAdapter adapter;
  	final OfflineData offlineData;
    
  	DownloadButtonTouchListener(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
  		this.adapter = parent;
  		this.offlineData = offlineData;
  	}

  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      adapter.touching = true;
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      adapter.touching = false;
      // Status 2 pauses, 3 resumes; 0, 6 or a newer version starts a download; any other status
      // does nothing.
      if (offlineData.getStatus() == 2) {
        adapter.activity.pauseDownload2(offlineData);
      } else if (offlineData.getStatus() == 3) {
        adapter.activity.resumeDownload2(offlineData);
      } else if ((offlineData.getStatus() == 0) || (offlineData.getStatus() == 6) || (offlineData.isHasNewVersion())) {
        adapter.activity.startDownload(offlineData);
      }
    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      adapter.touching = false;
    }
    // Returning true on ACTION_DOWN is what makes the later UP or CANCEL reach this listener.
    return true;
  }
}
