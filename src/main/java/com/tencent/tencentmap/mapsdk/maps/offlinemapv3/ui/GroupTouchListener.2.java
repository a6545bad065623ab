package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only tracks the adapter's touching flag. Returning false leaves the gesture to the row's click
 * and long-click listeners.
 */
class GroupTouchListener
  implements View.OnTouchListener
{

  	final OfflineDataExpandableAdapter adapter;
  	
  GroupTouchListener(OfflineDataExpandableAdapter parent) {
  	this.adapter = parent;
  }

  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    if (motionEvent.getAction() == 0) {
      adapter.touching = true;
    } else if (motionEvent.getAction() == 1) {
      adapter.touching = false;
    } else if (motionEvent.getAction() == 3) {
      adapter.touching = false;
    }
    return false;
  }
}
