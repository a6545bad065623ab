package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

/**
 * Opens the detail screen only for type 1 or 3 rows. Other types do nothing here.
 */
class ChildClickListener implements View.OnClickListener
{
	/** Set for a row of the manage list; the download list's rows leave it null. */
	private final View.OnClickListener forManager;

	
	final OfflineData data;
	
	final OfflineDataDownloadAdapter adapter;

	ChildClickListener(OfflineDataDownloadAdapter adapter, OfflineData data)
	{
		this.forManager = null;
		this.adapter = adapter;
		this.data = data;
	}

	ChildClickListener(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
		this.adapter = null;
		this.data = offlineData;
		this.forManager = new ForManager(parent, offlineData);
	}

	@Override
	public void onClick(View v)
	{
		if (forManager != null)
		{
			forManager.onClick(v);
			return;
		}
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

	static class ForManager
	  implements View.OnClickListener
	{
		final OfflineDataExpandableAdapter adapter;
		final OfflineData offlineData;
	
		ForManager(OfflineDataExpandableAdapter parent, OfflineData offlineData) {
			this.adapter = parent;
			this.offlineData = offlineData;
		}

	  /**
	   * Only mType 1 or 3 opens the detail screen; other types ignore the click. The extra carries a
	   * copy with mContent set to null.
	   */
	  public void onClick(View view)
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
}
