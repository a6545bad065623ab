/*
 * Reports a mode to ModeSwitcher: 1 when the navigator has no view, otherwise the view's
 * handleRecord result for an empty record labelled NavConfig2.getLabel(2).
 */
package unnamed;

class NavStateProvider implements ModeSwitcher.ModeProvider {
    final RouteNavigator navigator;

    NavStateProvider(RouteNavigator routeNavigator) {
        this.navigator = routeNavigator;
    }

    @Override
    public int getMode() {
        if (navigator.view == null) {
            return 1;
        }
        com.tencent.map.ama.navigation.data.NavDataRecord record = new com.tencent.map.ama.navigation.data.NavDataRecord();
        record.length = 0;
        record.offset = 0;
        record.name = NavConfig2.getLabel(2);
        return navigator.view.handleRecord(record);
    }
}
