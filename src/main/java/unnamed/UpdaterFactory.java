package unnamed;

import android.content.Context;

public class UpdaterFactory {

    public static final int TYPE_FORCE = 1;
    public static final int TYPE_WEAK = 2;

    /**
     * @param type update type: TYPE_FORCE, TYPE_WEAK
     * @return an update handler, or null for any other type
     */
    public static Updater create(int type, Context context, UpdateInfo upgradeInfo) {
        Updater updater = null;
        switch (type) {
            case TYPE_FORCE:
                updater = new UpdateDialogHandler(upgradeInfo, context);
                break;

            case TYPE_WEAK:
                updater = new WeakUpgradeUpdater(upgradeInfo, context);
                break;

            default:
                break;
        }
        return updater;
    }
}
