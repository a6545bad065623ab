/*
 * Turns navigation status codes and message strings into NaviView updates. updateNavi picks one
 * branch per status and records in NaviStore whether the destination is near, which it sets true
 * only for status 1. It parses dash- or space-separated fields into two-part view calls.
 * setPassengerInfoOnTheWay acts only while that flag is set, and the remaining methods pass a
 * bitmap or road text straight to the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public class NaviPresenter extends BaseNaviPresenter {


    public NaviPresenter(Context context) {
        super(context);
    }

    public void updateNavi(int status, String naviMessage0, String naviMessage1, String naviMessage2, String naviMessage3) {
        // Delegates with isPassengerGetOn false, a value only status 4 uses.
        updateNavi(status, naviMessage0, naviMessage1, naviMessage2, naviMessage3, false);
    }

    public void updateNavi(int status, String naviMessage0, String naviMessage1, String naviMessage2, String naviMessage3, boolean isPassengerGetOn) {
        switch (status) {
            case 0:
                NaviStore.getInstance().setNearDestination(false);
                view.setGoNextStationView(naviMessage0);
                break;
            case 1:
                NaviStore.getInstance().setNearDestination(true);
                view.showTitle(naviMessage0, naviMessage3);

                // naviMessage2 must hold at least two space-separated parts; for example, "A B"
                // shows A and B. A single part logs and returns after the title is already shown,
                // leaving passenger info as it was.
                if (naviMessage2 != null && !naviMessage2.trim().equals("")) {
                    String[] contentArray = naviMessage2.split(" ");
                    if (contentArray.length < 2) {
                        AppLog.error("TRIPLOG", "--司机端log：drawNaviContentView 方法中，文本格式错误");
                        return;
                    }
                    view.setPassengerInfo(contentArray[0], contentArray[1]);
                    view.showPassengerInfo();
                } else {
                    AppLog.error("TRIPLOG", "--司机端log：drawNaviContentView 方法中，文本内容错误");
                    view.hidePassengerInfo();
                }
                break;
            case 2: // 驾车去下一站
                NaviStore.getInstance().setNearDestination(false);
                view.setPresVisible(false);
                //如果是调整路线，标题就要变了
                view.showRoute(naviMessage3.equals("changeTitle"), naviMessage0, naviMessage1);
                // Road info needs two dash-separated parts, and extra parts are ignored: "X-Y-Z"
                // uses X and Y. Otherwise the road info area is hidden.
                if (naviMessage2 != null && !naviMessage2.trim().equals("") && naviMessage2.split("-").length >= 2) {
                    String[] contentArray = naviMessage2.split("-");
                    view.setRoadInfo(contentArray[0], contentArray[1]);
                    view.showRoadInfo();
                } else {
                    view.hideRoadInfo();
                }
                break;
            case 3: // 等待乘客中
                NaviStore.getInstance().setNearDestination(false);
                view.setWaitingOut(naviMessage1);
                // Same dash rule as status 2, filling the waiting info instead while toggling the
                // same road info area.
                if (naviMessage2 != null && !naviMessage2.trim().equals("") && naviMessage2.split("-").length >= 2) {
                    String[] contentArray = naviMessage2.split("-");
                    view.setWaitingInfo(contentArray[0], contentArray[1]);
                    view.showRoadInfo();
                } else {
                    view.hideRoadInfo();
                }
                break;
            case 4: //暂停接单时，显示暂停状态栏
                NaviStore.getInstance().setNearDestination(false);
                // The first flag is true when naviMessage0 is blank after trimming; the
                // stop-receive flag comes from OrderStore.
                view.showStopState("".equals(naviMessage0.trim()), OrderStore.getInstance().isStopReceiveOrder(), naviMessage0, isPassengerGetOn);
                break;
            case 5: //司机到达目的地
                NaviStore.getInstance().setNearDestination(false);
                view.showArrivedView();
                break;
            default:
                break;
        }
    }

    public void setPassengerInfoOnTheWay(String naviMessage1) {
        // Ignored unless NaviStore's near-destination flag is set, which within updateNavi only
        // status 1 does.
        if (!NaviStore.getInstance().isNearDestination()) {
            return;
        }
        if (naviMessage1 != null && !naviMessage1.trim().equals("")) {
            // Same two-part space split as status 1: "A B C" passes A and B.
            String[] contentArray = naviMessage1.split(" ");
            if (contentArray.length < 2) {
                AppLog.error("TRIPLOG", "--司机端log：setPressengerInfroOnTheWay 方法中，文本错误");
                return;
            }
            view.setPassengerInfo(contentArray[0], contentArray[1]);
            view.showPassengerInfo();
            AppLog.error("TRIPLOG", "--司机端log：setPressengerInfroOnTheWay 方法中，获得字符串正常");
        } else {
            view.hidePassengerInfo();
            AppLog.error("TRIPLOG", "--司机端log：setPressengerInfroOnTheWay 方法中，获得字符串异常");
        }
    }

    public void setNaviBitmap(Bitmap bitmap) {
        view.setNaviIvBitmap(bitmap);
    }

    public void setNaviRoadText(String roadText) {
        view.setNaviRoadText(roadText);
    }
}
