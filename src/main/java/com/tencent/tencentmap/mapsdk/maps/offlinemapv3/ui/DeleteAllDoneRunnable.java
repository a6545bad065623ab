/*
 * Callback for the delete-all call: dismisses the confirmation dialog, then reloads the activity's
 * list through refreshData.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

class DeleteAllDoneRunnable implements Runnable {
	
	final ConfirmDeleteAllListener parent;
	
	DeleteAllDoneRunnable(ConfirmDeleteAllListener parent) {
		this.parent = parent;
	}

    public void run() {
        parent.dialog.dismiss();
        this.parent.parent.adapter.activity.refreshData("");
    }
}
