/*
 * On click, asks the fragment's presenter to retry loading, then changes the empty-state message
 * to the connecting-network string.
 */
package unnamed;

import android.view.View;

import com.didichuxing.sofa.R;

class ReconnectClickListener implements View.OnClickListener {
    final OrderRecordFragment fragment;

    ReconnectClickListener(OrderRecordFragment orderRecordFragment) {
        this.fragment = orderRecordFragment;
    }

    // 点击刷新网络
    @Override
    public void onClick(View view) {
        fragment.presenter.onRetry();
        fragment.emptyText.setText(R.string.provider_historyorder_conect_network);
    }
}
