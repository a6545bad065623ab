/*
 * Positive-button handler for the delete-all dialog on a group with children: it fetches that
 * group's children from OfflineDataManager and deletes them in one asynchronous call, leaving the
 * dialog open until DeleteAllDoneRunnable dismisses it and refreshes the list.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;

import java.util.List;

class ConfirmDeleteAllListener
  implements View.OnClickListener
{
	final GroupLongClickListener parent;
	final MessageDialog dialog;
	
	ConfirmDeleteAllListener(GroupLongClickListener parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

  public void onClick(View view)
  {
    // Only the children are passed; the group entry itself is not in the deleted list.
    List<OfflineData> children = OfflineDataManager.getInstance(this.parent.adapter.activity).getChildData(this.parent.offlineData);
    OfflineDataManager manager = OfflineDataManager.getInstance(this.parent.adapter.activity);
    Runnable doneRunnable = new DeleteAllDoneRunnable(this);
    manager.deleteDownloadAsync(children, true, doneRunnable);
  }

}
