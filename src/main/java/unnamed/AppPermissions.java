/*
 * Groups permission name strings in a nested holder class. Permissions are matched by exact
 * string, so each value must stay identical to the declared name, including its package prefix or
 * suffix.
 */
package unnamed;

/**
 * Defines the permission names declared in Android manifest.
 */
public final class AppPermissions {
    public static final class PermissionNames {
        //消息推送的权限
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.didichuxing.provider.permission.MIPUSH_RECEIVE";
        //个推消息推送的权限
        public static final String GETUI_PERMISSION =
                "getui.permission.GetuiService.com.didichuxing.provider";

        public static final String AUTHENTICATION_PERMISSION = "com.didichuxing.provider.permission.AUTHENTICATION";
    }
}
