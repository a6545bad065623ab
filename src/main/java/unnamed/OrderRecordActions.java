package unnamed;

/**
 * 历史订单页面的操作接口
 */
public interface OrderRecordActions {
    /**
     * 恢复
     */
    void onResume();

    /**
     * 重试(刷新历史订单)
     */
    void onRetry();

    /**
     * 加载数据
     */
    void onLoadMore();

    /**
     * 列表点击事件
     * @param position
     */
    void onItemClick(int position);

    /**
     * 顶部初始位置更新事件
     * @param firstPosition
     */
    void onFirstPositionChanged(int firstPosition);
}
