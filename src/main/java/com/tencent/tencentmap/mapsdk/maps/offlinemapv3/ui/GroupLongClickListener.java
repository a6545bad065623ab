/*
 * Long-press handler for a group row that picks one of two confirm dialogs by the group's child
 * count. With children it shows a delete-all message naming the group and wires
 * ConfirmDeleteAllListener and CancelDeleteAllListener; without children it shows the plain delete
 * message and wires ConfirmDeleteListener and CancelDeleteListener. Every handler gets this
 * listener and the dialog, and reads adapter and offlineData from it.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

class GroupLongClickListener
  implements View.OnLongClickListener
{

  	final OfflineData offlineData;
  	final OfflineDataExpandableAdapter adapter;
  	final int groupPosition;
  	
  	GroupLongClickListener(OfflineDataExpandableAdapter parent, final int groupPosition, final OfflineData offlineData) {
  		this.adapter = parent;
  		this.groupPosition = groupPosition;
  		this.offlineData = offlineData;
  	}
	
  public boolean onLongClick(View view)
  {
    // getChildrenCount yields a list size or 0, never a negative, so exactly one of the two
    // branches below runs.
    int i = this.adapter.getChildrenCount(this.groupPosition);
    if (i > 0)
    {
      // The group's mContent must be a ResourceItem, or the cast throws ClassCastException; its
      // title is the argument formatted into the delete-all string.
      String message = String.format(this.adapter.activity.getString(R.string.tencentmapsdk_offline_dialog_conform_delete_all), new Object[] { ((ResourceItem)this.offlineData.mContent).title });
      MessageDialog dialog = new MessageDialog(this.adapter.activity);
      ((MessageDialog)dialog).setMessage(message);
      ((MessageDialog)dialog).hideTitle();
      ((MessageDialog)dialog).setPositiveTextRes(R.string.tencentmapsdk_func_delete);
      ((MessageDialog)dialog).setNegativeTextRes(R.string.tencentmapsdk_cancel);
      ((MessageDialog)dialog).getPositiveButton().setOnClickListener(new ConfirmDeleteAllListener(this, (MessageDialog)dialog));
      ((MessageDialog)dialog).getNegativeButton().setOnClickListener(new CancelDeleteAllListener(this, (MessageDialog)dialog));
      ((MessageDialog)dialog).show();
    }
    else if (i == 0)
    {
      MessageDialog dialog = new MessageDialog(this.adapter.activity);
      ((MessageDialog)dialog).setMessageRes(R.string.tencentmapsdk_offline_dialog_conform_delete);
      ((MessageDialog)dialog).hideTitle();
      ((MessageDialog)dialog).setPositiveTextRes(R.string.tencentmapsdk_func_delete);
      ((MessageDialog)dialog).setNegativeTextRes(R.string.tencentmapsdk_cancel);
      ((MessageDialog)dialog).getPositiveButton().setOnClickListener(new ConfirmDeleteListener(this, (MessageDialog)dialog));
      ((MessageDialog)dialog).getNegativeButton().setOnClickListener(new CancelDeleteListener(this, (MessageDialog)dialog));
      ((MessageDialog)dialog).show();
    }
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
