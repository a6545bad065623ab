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
	
	final OfflineData data;
	
	final int position;
	
	final OfflineDataDownloadAdapter adapter;

	GroupClickListener(OfflineDataDownloadAdapter adapter, int position, OfflineData data)
	{
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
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

}
