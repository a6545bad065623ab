/*
 * Fills the drawer menu in two stages: start shows the fixed local rows and whatever profile and
 * balance were saved, then onResume asks SliderStore for fresh data, which returns through the
 * Listener methods. setMenuPresenter must be called before start, since every step writes to
 * menuPresenter. The presenter is the store's listener only between onResume and onPause.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.MenuItemInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.MenuItemLocalInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;

import java.util.ArrayList;

/**
 * The drawer's presenter: puts the local rows (orders, wallet, settings) and the saved profile and
 * figures into NavigationMenuPresenter, and asks SliderStore for fresh ones on each resume.
 */
public class SliderPresenter implements SliderStore.Listener {
    private final Context context;
    private final SliderStore store;
    private NavigationMenuPresenter menuPresenter;
    /**
     * The three local rows, kept so onOrderMoneyInfoLoaded can hand the same list back after a
     * balance change.
     */
    private final ArrayList<MenuItemInfoEntity> menus = new ArrayList<>();

    public SliderPresenter(Context context) {
        this.context = context;
        this.store = new SliderStore(context);
    }

    public void setMenuPresenter(NavigationMenuPresenter menuPresenter) {
        this.menuPresenter = menuPresenter;
    }

    public void start() {
        // Cleared first so a second start doesn't add the three rows again.
        menus.clear();
        menus.add(localMenu(R.string.provider_activity_main_navigation_order, R.drawable.provider_activity_main_navigation_ic_order));
        menus.add(localMenu(R.string.provider_activity_main_navigation_wallet, R.drawable.provider_activity_main_navigation_ic_wallet));
        menus.add(localMenu(R.string.provider_activity_main_navigation_setting, R.drawable.provider_activity_main_navigation_ic_setting));
        menuPresenter.setLocalMenus(menus);
        // The server rows' list must exist before the adapter takes it; later profiles fill it in place.
        ProfileInfoEntity profile = store.getCachedProfile();
        // With no saved profile, null is passed here and refreshProfile below also gets null.
        menuPresenter.setServerMenus(profile == null ? null : profile.getMenus());
        menuPresenter.refreshServerMenus();
        onProfileInfoLoaded(profile);
        onOrderMoneyInfoLoaded(store.getCachedOrderMoney());
    }

    private MenuItemInfoEntity localMenu(int name, int icon) {
        MenuItemLocalInfoEntity menu = new MenuItemLocalInfoEntity();
        menu.setName(context.getString(name));
        // The icon holds the drawable resource id written as a decimal string.
        menu.setIcon(String.valueOf(icon));
        return menu;
    }

    public void onResume() {
        // The listener is set before both requests so their answers reach this presenter; onPause
        // clears it.
        store.setListener(this);
        store.requestUserProfileInfo();
        store.requestUserOrderBalance();
    }

    public void onPause() {
        store.setListener(null);
    }

    @Override
    public void onProfileInfoLoaded(ProfileInfoEntity profile) {
        menuPresenter.refreshProfile(profile);
    }

    @Override
    public void onOrderMoneyInfoLoaded(OrderMoneyInfoEntity orderMoney) {
        // A null balance, such as when nothing is saved yet, leaves the shown figures as they
        // were; otherwise the local rows are re-sent after the balance update.
        if (orderMoney != null) {
            menuPresenter.updateOrderBalance(orderMoney);
            menuPresenter.setLocalMenus(menus);
        }
    }
}
