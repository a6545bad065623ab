/*
 * On click, reloads the order list through the fragment's onLoadMore, but skips the call whenever
 * DateUtils.isRepeatWithin8s() reports a repeated click.
 */
package unnamed;

import android.view.View;

class NetworkCheckClickListener implements View.OnClickListener {
    final OrderRecordFragment fragment;

    NetworkCheckClickListener(OrderRecordFragment orderRecordFragment) {
        this.fragment = orderRecordFragment;
    }

    // 非重复点击时重新加载数据
    @Override
    public void onClick(View view) {
        if (!DateUtils.isRepeatWithin8s()) {
            fragment.onLoadMore();
        }
    }
}
