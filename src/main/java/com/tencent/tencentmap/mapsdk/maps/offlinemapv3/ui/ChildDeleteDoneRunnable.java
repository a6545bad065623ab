/*
 * Callback given to the child deleteDownloadAsync call: it dismisses the confirmation dialog and
 * reloads the activity's data via refreshData.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

class ChildDeleteDoneRunnable
  implements Runnable
{
	
	final ChildConfirmDeleteListener parent;
	
	ChildDeleteDoneRunnable(ChildConfirmDeleteListener parent) {
		this.parent = parent;
	}

  public void run()
  {
    this.parent.dialog.dismiss();
    this.parent.parent.adapter.activity.refreshData("");
  }
}
