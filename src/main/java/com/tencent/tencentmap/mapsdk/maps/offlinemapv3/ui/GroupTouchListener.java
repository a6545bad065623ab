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
	/** Set for a row of the manage list; the download list's rows leave it null. */
	private final View.OnTouchListener forManager;

	
	final OfflineData data;
	
	final OfflineDataDownloadAdapter adapter;

	GroupTouchListener(OfflineDataDownloadAdapter adapter, OfflineData data)
	{
		this.forManager = null;
		this.adapter = adapter;
		this.data = data;
	}

	GroupTouchListener(OfflineDataExpandableAdapter parent) {
		this.adapter = null;
		this.data = null;
		this.forManager = new ForManager(parent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (forManager != null)
		{
			return forManager.onTouch(v, event);
		}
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
		else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			adapter.touching = false;
		}
		return true;
	}

	/**
	 * Only tracks the adapter's touching flag. Returning false leaves the gesture to the row's click
	 * and long-click listeners.
	 */
	static class ForManager
	  implements View.OnTouchListener
	{

	  	final OfflineDataExpandableAdapter adapter;
  	
	  ForManager(OfflineDataExpandableAdapter parent) {
	  	this.adapter = parent;
	  }

	  public boolean onTouch(View view, MotionEvent motionEvent)
	  {
	    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	      adapter.touching = true;
	    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
	      adapter.touching = false;
	    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
	      adapter.touching = false;
	    }
	    return false;
	  }
	}
}
