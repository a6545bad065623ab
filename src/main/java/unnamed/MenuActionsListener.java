/*
 * Routes drawer menu clicks to the DrawerController's navigator: orders, wallet and settings open
 * their screens, and a menu URL goes through handleUri.
 */
package unnamed;

class MenuActionsListener implements MenuItemListener {
    final DrawerController outer;
    MenuActionsListener(DrawerController outer) { this.outer = outer; }

    @Override
    public void onOrderClick() {
        outer.navigator.openOrders();
    }

    @Override
    public void onWalletClick() {
        outer.navigator.openWallet();
    }

    @Override
    public void onSettingsClick() {
        outer.navigator.openSettings();
    }

    @Override
    public void onOpenUrl(String url) {
        outer.navigator.handleUri(url);
    }


}
