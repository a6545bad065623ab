/*
 * Negative-button handler for the delete-all dialog that GroupLongClickListener opens for a group
 * with children: it only dismisses the dialog, so nothing is deleted.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;

class CancelDeleteAllListener
  implements View.OnClickListener
{
	final GroupLongClickListener parent;
	final MessageDialog dialog;
	
	CancelDeleteAllListener(GroupLongClickListener parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
