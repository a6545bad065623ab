package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Opens the detail screen only for type 1 or 3 rows. Other types do nothing here.
 */
class ChildClickListener implements View.OnClickListener
{
	
	final OfflineData data;
	
	final OfflineDataDownloadAdapter adapter;

	ChildClickListener(OfflineDataDownloadAdapter adapter, OfflineData data)
	{
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v)
	{
		if (data.mType == 1
				|| data.mType == 3)
		{
			Intent intent = new Intent(adapter.activity,
					OfflineDataDetailActivityV3.class);
			// Passes a copy with mContent cleared, leaving the listed item unchanged.
			OfflineData tmp = data.copy();
			tmp.mContent = null;
			intent.putExtra("offlinedata", tmp);
			adapter.activity.startActivity(intent);
		}
	}

}
