/*
 * Reads the version fresh on every call from the Application that ContextProvider holds, giving
 * null or 0 when the package can't be read.
 */
package unnamed;

import android.app.Application;

/**
 * The host app's version from its installed package.
 */
public class BusinessInfoImpl implements BusinessInfo {
    @Override
    public String getVersionName() {
        return AppVersionInfo.getVersionName(ContextProvider.get(Application.class));
    }

    @Override
    public int getVersionCode() {
        return AppVersionInfo.getVersionCode(ContextProvider.get(Application.class));
    }
}
