/*
 * Logs the navigation SDK's off-route search callbacks to the app log, and shows a toast when
 * re-planning after going off route fails. No route state is kept.
 */
package unnamed;

import com.tencent.tencentmap.navisdk.navigation.NaviRoute;
import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

import java.util.ArrayList;

public class NavOffRouteCallback implements TencentNavigationManager.SearchOffRouteCallback{
	@Override
	public void onBeginToSearch() {
		AppLog.error("YTDIDI","--导航sdk回调：开始偏航？？ -onBeginToSearch");
	}

    @Override
	public void onOffRouteRetryFail() {
        AppLog.error("YTDIDI","--导航sdk回调：偏航重新规划失败？？ -onOffRouteRetryFail");
        ToastUtils.show("偏航重新规划失败");
	}

    @Override
	public void onFinishToSearch(ArrayList<NaviRoute> routes, String errorInfo) {
        // A null route list is logged apart from an empty one, so the log can tell them apart;
        // errorInfo is logged in both cases.
        if(routes!=null){
            AppLog.error("YTDIDI","--导航sdk回调：结束偏航 -onFinishToSearch  routs.isEmpty=="+routes.isEmpty()+" 返回失败信息="+errorInfo);
        }else{
            AppLog.error("YTDIDI","--导航sdk回调：结束偏航 -onFinishToSearch  routs==null 返回失败信息="+errorInfo);
        }

    }

	@Override
	public void onNavigationFence() {
		AppLog.error("YTDIDI","--导航sdk回调：偏航 -onNavigationFence");
	}
}
