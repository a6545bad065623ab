/*
 * Fills and updates the navigation drawer: the profile header, a fixed set of local menu rows and
 * a list of server-provided menus. Row clicks become calls on a MenuItemListener. setLocalMenus
 * binds local rows from entities, and updateLocalMenuValues writes order and balance data into
 * those entities. Each bound row carries its entity as its tag, so onClick can route by name.
 * Server menus are copied into serverMenus and shown through a MenuAdapter that refreshServerMenus
 * creates.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.MenuItemInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.MenuItemLocalInfoEntity;
import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NavigationMenuPresenter implements View.OnClickListener, BottomBarStateListener2 {
  static final TaggedLogger LOG = LoggerFactory2.getLogger(NavigationMenuPresenter.class.getSimpleName());
  final Context context;
  private final NavigationView navigationView;
  private ImageView avatarView;
  private TextView usernameView;
  private TextView phoneView;
  private ViewGroup menusLayout;
  private ListView serverMenusListView;
  private ArrayList<MenuItemInfoEntity> serverMenus;
  private MenuItemListener menuListener;
  private MenuAdapter menuAdapter;
  private ArrayList<MenuItemInfoEntity> localMenus;

  public NavigationMenuPresenter(Context context, NavigationView navigationView) {
    // Only the application context is kept, not the context passed in.
    this.context = context.getApplicationContext();
    this.navigationView = navigationView;

    initViews();
  }

  @Override public View getView() {
    return null;
  }

  @Override public void initViews() {
    View headerView = navigationView.findViewById(R.id.provider_activity_main_navigation_header);
    headerView.setOnClickListener(new HeaderClickListener(this));
    avatarView = (ImageView) navigationView.findViewById(R.id.provider_activity_main_navigation_avatar);
    usernameView = (TextView) navigationView.findViewById(R.id.provider_activity_main_navigation_username);
    phoneView = (TextView) navigationView.findViewById(R.id.provider_activity_main_navigation_phone);
    menusLayout = (ViewGroup) navigationView.findViewById(R.id.provider_activity_main_navigation_all_menus_layout);
    serverMenusListView = (ListView) navigationView.findViewById(R.id.provider_activity_main_navigation_server_menus_list_view);
  }

  public void updateProfile(ProfileInfoEntity profile) {
    if (profile != null) {
      String url = profile.getIcon();
      // The avatar loads only for a non-empty URL, as a 140 by 140 image with a portrait
      // placeholder; name and phone are set regardless.
      if (!TextUtils.isEmpty(url)) {
        ImageLoader.with(context).load(url)
          .placeholder(R.drawable.provider_activity_main_navigation_ic_portrait)
          .override(140, 140).into(avatarView);
      }
      usernameView.setText(profile.getName());
      phoneView.setText(PhoneNumberFormatter.format(profile.getPhone()));
    }
  }

  public void refreshProfile(ProfileInfoEntity profile) {
    updateProfile(profile);
    // updateServerMenus calls notifyDataSetChanged on menuAdapter, so refreshServerMenus must have
    // run before a profile with menus arrives.
    updateServerMenus(profile);
  }

  public void updateOrderBalance(OrderMoneyInfoEntity orderMoneyInfoEntity) {
    if (orderMoneyInfoEntity != null) {
      updateLocalMenuValues(orderMoneyInfoEntity);
    }
  }

  public void setLocalMenus(ArrayList<MenuItemInfoEntity> menus) {
    localMenus = menus;
    int menuIdx = 0;
    // Children that are not RelativeLayout are skipped, and menuIdx advances only on bound rows,
    // so the n-th RelativeLayout gets the n-th entity. The menus list must hold at least as many
    // entries as there are such rows.
    int viewCount = menusLayout.getChildCount();
    for (int i = 0; i < viewCount; i++) {
      ViewGroup viewContainer = (ViewGroup) menusLayout.getChildAt(i);
      LOG.debug("setNavLocalMenus child: " + viewContainer);
      if (viewContainer instanceof RelativeLayout) { // TODO 这样区分合适吗？
        MenuItemInfoEntity menuItemInfoEntity = localMenus.get(menuIdx);
        bindMenuItem(viewContainer, menuItemInfoEntity);
        menuIdx++;
      }
    }
  }

  public void updateLocalMenuValues(OrderMoneyInfoEntity orderMoneyInfoEntity) {
    // localMenus must already be set by setLocalMenus. Only the entities change here; their info
    // text reaches the views when bindMenuItem binds them.
    for (MenuItemInfoEntity menuInfo : localMenus) {
      if (menuInfo instanceof MenuItemLocalInfoEntity) {
        String name = menuInfo.getName();
        // Rows are matched by display name against string resources, so a label that differs from
        // the resource is not updated.
        if (name.equals(context.getString(R.string.provider_activity_main_navigation_order))) {
          ((MenuItemLocalInfoEntity) menuInfo).setInfo("" + orderMoneyInfoEntity.getOrderCount());
        } else if (name.equals(context.getString(R.string.provider_activity_main_navigation_wallet))) {
          double balance = orderMoneyInfoEntity.getBalance();
          ((MenuItemLocalInfoEntity) menuInfo).setInfo(formatCurrency(balance));
        } else if (name.equals(context.getString(R.string.provider_activity_main_navigation_service_score))) {
          String serviceScore = orderMoneyInfoEntity.getServiceScore();
          ((MenuItemLocalInfoEntity) menuInfo).setInfo(serviceScore);
        }
      }
    }
  }

  public void refreshServerMenus() {
    // Builds a new adapter from the current serverMenus and menuListener, so a listener set later
    // is only passed on by calling this again.
    menuAdapter = new MenuAdapter(context, serverMenus, menuListener);
    serverMenusListView.setAdapter(menuAdapter);
  }

  /**
   * 金额转换 double -> str
   */
  private String formatCurrency(double value) {
    double absValue = Math.abs(value);
    boolean negativeFlag = false;
    if (value < 0.0) {
      negativeFlag = true;
    }
    String formatedValue;
    NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
    if (nf instanceof DecimalFormat) {
      DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) nf).getDecimalFormatSymbols();
      // Blanking the currency symbol makes the locale's currency pattern yield only the grouped,
      // two-decimal number.
      decimalFormatSymbols.setCurrencySymbol("");
      ((DecimalFormat) nf).setDecimalFormatSymbols(decimalFormatSymbols);
    }

    try {
      // No-break spaces the formatter may emit become plain spaces, and trim removes any left at
      // the ends by the empty symbol.
      formatedValue = nf.format(absValue).replace('\u00A0', ' ').trim();
    } catch (Exception e) {
      LOG.error("getNumberFormatCurrency e: " + e);
      // On failure the raw double text is used instead, so 1234.5 gives 1234.5.
      formatedValue = "" + absValue;
    }
    String currencyResult = "\u00A5 " + (negativeFlag ? "-" : "") + formatedValue;
    LOG.debug("getNumberFormatCurrency value: " + value + " formatValue: " + formatedValue + " result: " + currencyResult);
    return currencyResult;
  }

  private void bindMenuItem(View itemContainer, MenuItemInfoEntity menuItem) {
    if (itemContainer == null || menuItem == null) {
      return;
    }
    ImageView menuIcon = (ImageView) itemContainer.findViewById(R.id.provider_activity_main_navigation_list_item_icon);
    if (menuItem instanceof MenuItemLocalInfoEntity) {
      // Local entities carry a drawable resource id as their icon string; other entities carry an
      // image URL, which is loaded only when non-empty.
      menuIcon.setImageResource(Integer.valueOf(menuItem.getIcon()));
    } else {
      String url = menuItem.getIcon();
      if (!TextUtils.isEmpty(url)) {
        ImageLoader.with(context).load(url).into(menuIcon);
      }
    }
    // Icons start dimmed at 0.4 alpha, the same value MenuItemTouchListener2 restores on release.
    menuIcon.setAlpha(0.4f);
    itemContainer.setOnTouchListener(new MenuItemTouchListener2(this, menuIcon, itemContainer));
    TextView menuLabel = (TextView) itemContainer.findViewById(R.id.provider_activity_main_navigation_list_item_label);
    menuLabel.setText(menuItem.getName());
    if (menuItem instanceof MenuItemLocalInfoEntity) {
      TextView menuInfo = (TextView) itemContainer.findViewById(R.id.provider_activity_main_navigation_list_item_info);
      String info = ((MenuItemLocalInfoEntity) menuItem).getInfo();
      // Only the wallet row gets the sized currency text; if building it fails, the plain info
      // string is shown.
      if (menuItem.getName().equals(context.getString(R.string.provider_activity_main_navigation_wallet))) {
        SpannableString spannableCurrency = buildSpannableCurrency(info);
        if (spannableCurrency != null) {
          menuInfo.setText(spannableCurrency);
        } else {
          menuInfo.setText(info);
        }
      } else {
        menuInfo.setText(info);
      }
    }
    itemContainer.setOnClickListener(this);
    // onClick reads this tag to find the entity behind a clicked row.
    itemContainer.setTag(menuItem);
  }

  /**
   * 构造带格式的货币 SpannableString
   */
  private SpannableString buildSpannableCurrency(String value) {
    LOG.debug("getSpannableCurrency value:" + value);
    SpannableString spannableString;
    try {
      // A null value, or one shorter than two characters, makes the constructor or setSpan throw,
      // and the caught exception turns into a null result that the caller replaces with plain
      // text.
      spannableString = new SpannableString(value);
      // 钱包货币符号 fontSize 12
      spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // 货币符号后的第二个字符 fontSize 4
      spannableString.setSpan(new AbsoluteSizeSpan(4, true), 1, 2,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } catch (Exception e) {
      LOG.error("getSpannableCurrency e:" + e);
      spannableString = null;
    }
    return spannableString;
  }

  @Override public void onClick(View v) {
    // Clicks are ignored until setMenuListener has supplied a listener.
    if (menuListener == null) {
      return;
    }
    Object viewTag = v.getTag();
    if (viewTag instanceof MenuItemInfoEntity) {
      MenuItemInfoEntity menuItemInfo = (MenuItemInfoEntity) viewTag;
      if (TextUtils.isEmpty(menuItemInfo.getName())) {
        return;
      }
      String name = menuItemInfo.getName();
      if (name.equals(context.getString(R.string.provider_activity_main_navigation_setting))) {
        menuListener.onSettingsClick();
      } else if (name.equals(context.getString(R.string.provider_activity_main_navigation_order))) {
        menuListener.onOrderClick();
      } else if (name.equals(context.getString(R.string.provider_activity_main_navigation_wallet))) {
        menuListener.onWalletClick();
      } else { // server menu
        // Any name not matched above, including a local row such as the service score, is handled
        // as a server menu and opens its URL.
        menuListener.onOpenUrl(menuItemInfo.getUrl());
      }
    }
  }

  public void setMenuListener(MenuItemListener menuListener) {
    this.menuListener = menuListener;
  }

  public void setServerMenus(List<MenuItemInfoEntity> serverMenus) {
    if (this.serverMenus == null) {
      this.serverMenus = new ArrayList<MenuItemInfoEntity>();
    }
    // A null or empty argument leaves the previous menus in place, but visibility is still
    // recomputed.
    if (serverMenus != null && serverMenus.size() > 0) {
      this.serverMenus.clear();
      this.serverMenus.addAll(serverMenus);
    }
    updateMenuVisibility();
  }

  private void updateMenuVisibility() {
    // Visibility is set on the list's parent, so the whole server-menu section hides when there
    // are no menus.
    if (serverMenus != null && serverMenus.size() > 0) {
      ((ViewGroup) serverMenusListView.getParent()).setVisibility(View.VISIBLE);
    } else {
      ((ViewGroup) serverMenusListView.getParent()).setVisibility(View.GONE);
    }
  }

  private void updateServerMenus(ProfileInfoEntity profile) {
    if (profile != null && profile.getMenus() != null &&
        profile.getMenus().size() > 0) {
      setServerMenus(profile.getMenus());
      menuAdapter.notifyDataSetChanged();
    }
  }
}
