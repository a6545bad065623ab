/*
 * Positive-button handler for the single-delete dialog on a group without children: it deletes
 * that group's own data asynchronously and gives DeleteDoneRunnable this listener, through which
 * it reaches the dialog and the activity.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;

class ConfirmDeleteListener
  implements View.OnClickListener
{
	final MessageDialog dialog;
	final GroupLongClickListener parent;
	
	ConfirmDeleteListener(GroupLongClickListener parent, MessageDialog dialog) {
		this.dialog = dialog;
		this.parent = parent;
	}

  public void onClick(View view)
  {
    OfflineDataManager.getInstance(this.parent.adapter.activity).deleteDownloadAsync(this.parent.offlineData, true, new DeleteDoneRunnable(this));
  }
}
