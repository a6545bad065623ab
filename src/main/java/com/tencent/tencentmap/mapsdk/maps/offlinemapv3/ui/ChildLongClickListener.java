/*
 * Long-press handler for a child row: it builds a title-less confirm dialog with delete and cancel
 * buttons and shows it. Both button handlers receive this listener and the dialog, and read the
 * adapter and offlineData captured here; the positive one deletes the child, the negative one only
 * dismisses.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.view.View;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;

class ChildLongClickListener implements View.OnLongClickListener {

    final OfflineDataExpandableAdapter adapter;
    final OfflineData offlineData;

    ChildLongClickListener(OfflineDataExpandableAdapter adapter, OfflineData offlineData) {
        this.adapter = adapter;
        this.offlineData = offlineData;
    }

    public boolean onLongClick(View view) {
        MessageDialog messagedialog = new MessageDialog(adapter.activity);
        messagedialog.setMessageRes(R.string.tencentmapsdk_offline_dialog_conform_delete);
        messagedialog.hideTitle();
        messagedialog.setPositiveTextRes(R.string.tencentmapsdk_func_delete);
        messagedialog.setNegativeTextRes(R.string.tencentmapsdk_cancel);
        messagedialog.getPositiveButton().setOnClickListener(new ChildConfirmDeleteListener(this, messagedialog));
        messagedialog.getNegativeButton().setOnClickListener(new ChildCancelDeleteListener(this, messagedialog));
        messagedialog.show();
        // Returning false leaves the long press unconsumed, so Android may still deliver the row's
        // click when the finger lifts.
        return false;
    }
}
