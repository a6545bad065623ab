/*
 * Callback for the single group delete: closes the confirmation dialog and reloads the activity's
 * data.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

class DeleteDoneRunnable
  implements Runnable
{
	
	final ConfirmDeleteListener parent;
	DeleteDoneRunnable (ConfirmDeleteListener parent) {
		this.parent = parent;
	}

  public void run()
  {
    this.parent.dialog.dismiss();
    this.parent.parent.adapter.activity.refreshData("");
  }
}
