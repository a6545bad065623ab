package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Toggles a group and mirrors the new state into offlineData.expanded, which getGroupView
 * reapplies on every bind.
 */
class GroupClickListener
  implements View.OnClickListener
{
  final int groupPosition;
  final OfflineData offlineData;
  final OfflineDataExpandableAdapter adapter;
  
  GroupClickListener(OfflineDataExpandableAdapter parent, final int groupPosition, final OfflineData offlineData) {
	this.adapter = parent;
	this.groupPosition = groupPosition;
	this.offlineData = offlineData;
  }

  @SuppressLint({"NewApi"})
  public void onClick(View view)
  {
    if (this.adapter.listView.isGroupExpanded(this.groupPosition)) {
      offlineData.expanded = false;
      this.adapter.listView.collapseGroup(this.groupPosition);
    } else {
      offlineData.expanded = true;
      // The animated expandGroup overload exists only from API 14.
      if (Build.VERSION.SDK_INT >= 14) {
        this.adapter.listView.expandGroup(this.groupPosition, true);
      } else {
        this.adapter.listView.expandGroup(this.groupPosition);
      }
    }
    // A leaf group of mType 1 or 3 with content also opens the detail screen after toggling.
    // mContent must be a ResourceItem or null, or the cast throws.
    if ((adapter.getChildrenCount(this.groupPosition) == 0) && ((this.offlineData.mType == 1) || (this.offlineData.mType == 3)) && ((ResourceItem)this.offlineData.mContent != null))
    {
      Intent intent = new Intent(this.adapter.activity, OfflineDataDetailActivityV3.class);
      OfflineData copy = this.offlineData.copy();
      copy.mContent = null;
      intent.putExtra("offlinedata", copy);
      this.adapter.activity.startActivity(intent);
    }
  }
}
