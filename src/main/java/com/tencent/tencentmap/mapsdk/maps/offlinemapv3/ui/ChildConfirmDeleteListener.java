/*
 * Positive-button handler for the child delete dialog: it starts an asynchronous delete of the
 * long-pressed child through OfflineDataManager and leaves the dialog open, handing that call a
 * ChildDeleteDoneRunnable that dismisses it and refreshes the list.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;

class ChildConfirmDeleteListener
  implements View.OnClickListener
{
	final MessageDialog dialog;
	final ChildLongClickListener parent;
	
	ChildConfirmDeleteListener(ChildLongClickListener parent, MessageDialog dialog) {
		this.dialog = dialog;
		this.parent = parent;
	}

  public void onClick(View view)
  {
    OfflineDataManager.getInstance(parent.adapter.activity).deleteDownloadAsync(parent.offlineData, true,
            new ChildDeleteDoneRunnable(this));
  }
}
