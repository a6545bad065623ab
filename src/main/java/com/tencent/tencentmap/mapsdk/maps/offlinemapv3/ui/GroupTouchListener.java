package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Marks the adapter as touching on ACTION_DOWN and acts on ACTION_UP. Returning true consumes
 * every event on opGroup.
 */
class GroupTouchListener implements View.OnTouchListener
{
	
	final OfflineData data;
	
	final OfflineDataDownloadAdapter adapter;

	GroupTouchListener(OfflineDataDownloadAdapter adapter, OfflineData data)
	{
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			adapter.touching = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			adapter.touching = false;
			// Status 2 pauses, 3 resumes, and 0, 6 or a new version starts a download.
			if (data.getStatus() == 2)
			{
				adapter.activity.pauseDownload2(data);
			}
			else if (data.getStatus() == 3)
			{
				adapter.activity.resumeDownload2(data);
			}
			else if (data.getStatus() == 0
					|| data.getStatus() == 6
					|| data.isHasNewVersion())
			{
				adapter.activity.startDownload(data);
			}
		}
		return true;
	}

}
