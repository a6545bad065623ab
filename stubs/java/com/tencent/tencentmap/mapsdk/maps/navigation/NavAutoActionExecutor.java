package com.tencent.tencentmap.mapsdk.maps.navigation;

import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;

/** Stand-in for the map SDK's NavAutoActionExecutor: applies key frames to what it drives. */
public interface NavAutoActionExecutor {
    void executeAction(NavAutoAnimParam param, AnimationListener listener);

    NavAutoAnimParam getContextParam();

    void checkParam(NavAutoAnimParam param);
}
