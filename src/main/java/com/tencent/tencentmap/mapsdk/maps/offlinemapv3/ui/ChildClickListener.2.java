package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

class ChildClickListener
  implements View.OnClickListener
{
	final OfflineDataExpandableAdapter adapter;
	final OfflineData offlineData;
	
	ChildClickListener(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
		this.adapter = parent;
		this.offlineData = offlineData;
	}

  /**
   * Only mType 1 or 3 opens the detail screen; other types ignore the click. The extra carries a
   * copy with mContent set to null.
   */
  public void onClick(View paramView)
  {
    if (offlineData.mType == 1 || offlineData.mType == 3) {
      Intent intent = new Intent(adapter.activity, OfflineDataDetailActivityV3.class);
      OfflineData copy = this.offlineData.copy();
      copy.mContent = null;
      intent.putExtra("offlinedata", copy);
      adapter.activity.startActivity(intent);
    }
  }
}
