/*
 * Negative-button handler for the delete dialog ChildLongClickListener opens on a child row: it
 * only dismisses the dialog, leaving the child's data in place.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;

class ChildCancelDeleteListener
  implements View.OnClickListener
{
	final ChildLongClickListener parent;
	final MessageDialog dialog;
	
	ChildCancelDeleteListener(ChildLongClickListener parent, MessageDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

  public void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
