/*
 * Negative-button handler for the single-delete dialog that GroupLongClickListener opens for a
 * group without children; it only dismisses the dialog and deletes nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;

class CancelDeleteListener
  implements View.OnClickListener
{
	final GroupLongClickListener parent;
	final MessageDialog dialog;
	
	CancelDeleteListener(GroupLongClickListener parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
