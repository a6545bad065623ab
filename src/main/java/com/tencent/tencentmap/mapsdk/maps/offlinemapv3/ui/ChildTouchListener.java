package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Same dispatch as the group listener, plus the type 10000 row that downloads several cities at
 * once.
 */
class ChildTouchListener implements View.OnTouchListener
{
	/** Set for a row of the manage list; the download list's rows leave it null. */
	private final View.OnTouchListener forManager;

	
	final OfflineData data;
	
	final OfflineDataDownloadAdapter.ItemViewHolder holder;

	final int position;
	
	final OfflineDataDownloadAdapter adapter;

	ChildTouchListener(OfflineDataDownloadAdapter adapter, OfflineData data, OfflineDataDownloadAdapter.ItemViewHolder holder, int position)
	{
		this.forManager = null;
		this.adapter = adapter;
		this.data = data;
		this.holder = holder;
		this.position = position;
	}

	ChildTouchListener(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
		this.adapter = null;
		this.data = offlineData;
		this.holder = null;
		this.position = -1;
		this.forManager = new ForManager(parent, offlineData);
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

			// 类型10000：下载本组全部未完成的城市
			if (data.mType == 10000)
			{
				// The button's enabled state was computed by the adapter from the sibling cities.
				if (holder.downloadButton.isEnabled())
				{
					List<OfflineData> list = new ArrayList<OfflineData>();
					// position is the group index, used to reach the sibling rows.
					for (OfflineData city : adapter.childrenByGroup.get(position))
					{
						// Only type 1 cities that are unfinished or have a new version are queued.
						// The adapter's enable check also counts types other than 1, 3 and 10000.
						if (city.mType == 1
								&& (city.getStatus() != 5 || city.isHasNewVersion()))
						{
							list.add(city);
						}
					}
					adapter.activity.downloadAll(list);
				}
			}
			else
			{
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
		}
		else if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			adapter.touching = false;
		}
		return true;
	}

	/**
	 * Operation-group touch handler on child rows. It consumes every event and acts on ACTION_UP,
	 * pausing, resuming or starting in the same order as the group handler.
	 */
	static class ForManager
	  implements View.OnTouchListener
	{
  
		final OfflineDataExpandableAdapter adapter;
		final OfflineData offlineData;
	
		ForManager(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
			this.adapter = parent;
			this.offlineData = offlineData;
		}

	  public boolean onTouch(View view, MotionEvent motionEvent)
	  {
	    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
	    	adapter.touching = true;
	    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
	      adapter.touching = false;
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
	    return true;
	  }
	}
}
