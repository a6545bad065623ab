package unnamed;

/**
 * What a drawer row asks for: NavigationMenuPresenter calls it, MenuActionsListener hands it to DrawerNavigator.
 */
public interface MenuItemListener {
    void onOrderClick();

    void onWalletClick();

    void onSettingsClick();

    void onOpenUrl(String url);
}
