/*
 * Connects OperationBannerFragment to a BannerStore that it creates under the key "bannerstore".
 * It registers itself as the store's single listener, so loaded data is passed on to the attached
 * view.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * banner 区的 presenter，监听 BannerStore 的数据并更新视图
 */

public class BannerPresenter extends BasePresenter<OperationBannerFragment> implements BannerStore.Listener {

    private BannerStore store;

    public BannerPresenter(Context context) {
        super(context);
        store = new BannerStore(context, "bannerstore");
        store.setListener(this);
    }

    public void startLoad() {
        // Triggers the store's loadBanners, which issues the driver API's getKpi request.
        store.loadBanners();
    }

    public void stopLoad() {
        // Triggers the store's loadOrderStats, which issues the operate API's getFocusList
        // request.
        store.loadOrderStats();
    }

    @Override
    public void onSummaryLoaded(String orderCount, long onlineTime, String todayMoney) {
        view.showSummary(orderCount, onlineTime, todayMoney);
    }

    @Override
    public void onBannersLoaded(List<FocusItem> banner) {
        view.showBanners(banner);
    }
}
