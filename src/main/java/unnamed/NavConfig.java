/*
 * Global mutable navigation settings; enabled gates removing the route line on arrival.
 */
package unnamed;

/**
 * 导航配置
 */
public class NavConfig {

    public static int timeoutMs = 15000;
    public static double highRatio = 0.8;
    public static double lowRatio = 0.4;
    public static boolean enabled = true;
}
