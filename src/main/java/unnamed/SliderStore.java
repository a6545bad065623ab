/*
 * Reads the saved profile and order money for the drawer, and fires network requests whose
 * callbacks are given this store and its context.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;

/**
 * The drawer's data: the driver's profile and the order count and balance (/account/ordermoney).
 * ProfileInfoCallback and OrderBalanceCallback hand the answers to the listener and save them.
 */
public class SliderStore {
    static final TaggedLogger LOG = LoggerFactory2.getLogger(SliderStore.class.getSimpleName());

    final Context context;
    final UserProfileStore userManager;
    /**
     * Package-private and possibly null: the callbacks reach it through the store, and
     * SliderPresenter sets it only while resumed.
     */
    Listener listener;

    public SliderStore(Context context) {
        this.context = context;
        this.userManager = new UserProfileStore(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ProfileInfoEntity getCachedProfile() {
        return userManager.loadProfile();
    }

    public OrderMoneyInfoEntity getCachedOrderMoney() {
        // A new OrderMoneyStore is created on each call.
        return OrderMoneyStore.create().load();
    }

    public void requestUserProfileInfo() {
        // Each request builds a new proxy through SofaApiFactory, whose base URL
        // ServerSetting.apply may redirect to the app.server property.
        SofaApiFactory.create(ProfileApi.class).fetchProfile(new ProfileInfoCallback(this, context));
    }

    public void requestUserOrderBalance() {
        SofaApiFactory.create(OrderMoneyApi.class).fetchOrderMoney(new OrderBalanceCallback(this, context));
    }

    public interface Listener {
        void onProfileInfoLoaded(ProfileInfoEntity profile);

        void onOrderMoneyInfoLoaded(OrderMoneyInfoEntity orderMoney);
    }
}
