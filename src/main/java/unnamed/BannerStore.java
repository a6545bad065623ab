/*
 * Persistent store that sends two API requests and reports the results to one listener.
 * loadBanners calls the driver API's getKpi, and loadOrderStats calls the operate API's
 * getFocusList; each request gets a callback that holds this store.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class BannerStore extends PersistentStore {

    private DriverApi bannerApi;
    private OperateApi statsApi;
    /**
     * Only one listener is held, so setting another one replaces it.
     */
    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected BannerStore(Context context, String key) {
        super(context, key);
        bannerApi = SofaApiFactory.create(DriverApi.class);
        statsApi = SofaApiFactory.create(OperateApi.class);
    }

    public void loadBanners() {
        bannerApi.getKpi(new KpiCallback(this));
    }

    public void loadOrderStats() {
        statsApi.getFocusList(new FocusListCallback(this));
    }

    public interface Listener {
        void onSummaryLoaded(String cnt, long duration, String money);

        void onBannersLoaded(List<FocusItem> banner);
    }
}
