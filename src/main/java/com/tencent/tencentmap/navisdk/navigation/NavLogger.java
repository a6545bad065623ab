package com.tencent.tencentmap.navisdk.navigation;

/**
 * Receives the navigation SDK's log lines (NavUtils.log): level 1 info, 2 debug, 3 error.
 */
public interface NavLogger {

    void onLog(int level, String msg);
}
