/*
 * Operations that trip logic uses to drive the trip-info panel: setting its title, showing the
 * more-action button, and placing a content view with a chosen animation. TripUiController
 * implements it.
 */
package com.didichuxing.sofa.business.trade;

import android.view.View;

public interface IUiController {
    /**
     * 设置标题
     */
    void setTitle(String title);

    /**
     * 显示&隐藏更多的按钮
     */
    void setMoreActionViewVisibility(int visibility);

    void showTripInfoView(View content);

    void showTripInfoViewWithAnimation(View content, TripInfoViewAnimationType type);

    /**
     * A duration of TripUiController.NO_DURATION keeps the view with no timed close.
     */
    void updateTripInfoView(View view, TripInfoViewAnimationType type, int durationShow);

    enum TripInfoViewAnimationType {
        /**
         * Default style for showTripInfoView in TripUiController, which puts the view in the
         * regular slot.
         */
        TRANSLATE_RTL,
        ALERT         //弹框显示
    }
}
