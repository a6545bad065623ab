package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Operation-group touch handler on child rows. It consumes every event and acts on ACTION_UP,
 * pausing, resuming or starting in the same order as the group handler.
 */
class ChildTouchListener
  implements View.OnTouchListener
{
  
	final OfflineDataExpandableAdapter adapter;
	final OfflineData offlineData;
	
	ChildTouchListener(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
		this.adapter = parent;
		this.offlineData = offlineData;
	}

  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (motionEvent.getAction() == 0) {
    	adapter.touching = true;
    } else if (motionEvent.getAction() == 1) {
      adapter.touching = false;
      if (offlineData.getStatus() == 2) {
        adapter.activity.pauseDownload2(offlineData);
      } else if (offlineData.getStatus() == 3) {
        adapter.activity.resumeDownload2(offlineData);
      } else if ((offlineData.getStatus() == 0) || (offlineData.getStatus() == 6) || (offlineData.isHasNewVersion())) {
        adapter.activity.startDownload(offlineData);
      }
    }
    return true;
  }
}
