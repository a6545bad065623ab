/*
 * SofaBottomBarView compares these values by ordinal(), so declaration order sets the rank of each
 * state source, and the stored numbers match that order.
 */
package com.didichuxing.sofa.component.bottombar;

public enum BottomBarStatePriority {

    NORMAL(0),                ///< 正常状态
    LOCATION_CHANGED(1),      ///< 位置变化
    LOADING(2),               ///< 网络加载
    API_CALLBACK(3),          ///< 接口回调
    SLIDE_ACTION(4),          ///< 滑动动作
    ANIMATION_RUNNING(5);     ///< 动画状态，此时不接受状态变化

    private final int mValue;

    private BottomBarStatePriority(int priority) {
        this.mValue = priority;
    }
}
