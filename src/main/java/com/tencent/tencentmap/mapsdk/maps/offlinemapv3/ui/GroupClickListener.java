package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Toggles expansion. A type 1 or 3 group with content and no children also opens the detail
 * screen.
 */
class GroupClickListener implements View.OnClickListener
{
	/** Set for a row of the manage list; the download list's rows leave it null. */
	private final View.OnClickListener forManager;

	
	final OfflineData data;
	
	final int position;
	
	final OfflineDataDownloadAdapter adapter;

	GroupClickListener(OfflineDataDownloadAdapter adapter, int position, OfflineData data)
	{
		this.forManager = null;
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	GroupClickListener(OfflineDataExpandableAdapter parent, final int groupPosition, final OfflineData offlineData) {
		this.adapter = null;
		this.position = groupPosition;
		this.data = offlineData;
		this.forManager = new ForManager(parent, groupPosition, offlineData);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		if (forManager != null)
		{
			forManager.onClick(v);
			return;
		}
		if (adapter.listView.isGroupExpanded(position))
		{
			adapter.listView.collapseGroup(position);
		}
		else
		{
			// The animated expandGroup(int, boolean) overload exists only from API 14.
			if (Build.VERSION.SDK_INT >= 14)
			{
				adapter.listView.expandGroup(position, true);
			}
			else
			{
				adapter.listView.expandGroup(position);
			}
		}

		if ((data.mType == 1
				|| data.mType == 3)
				&& (ResourceItem) data.mContent != null
				&& adapter.getChildrenCount(position) == 0)
		{
			Intent intent = new Intent(adapter.activity,
					OfflineDataDetailActivityV3.class);
			// The extra is a copy with mContent cleared, so the listed item keeps its content.
			OfflineData tmp = data.copy();
			tmp.mContent = null;
			intent.putExtra("offlinedata", tmp);
			adapter.activity.startActivity(intent);
		}
	}

	/**
	 * Toggles a group and mirrors the new state into offlineData.expanded, which getGroupView
	 * reapplies on every bind.
	 */
	static class ForManager
	  implements View.OnClickListener
	{
	  final int groupPosition;
	  final OfflineData offlineData;
	  final OfflineDataExpandableAdapter adapter;
  
	  ForManager(OfflineDataExpandableAdapter parent, final int groupPosition, final OfflineData offlineData) {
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
}
