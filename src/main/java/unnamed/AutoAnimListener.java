/*
 * Callbacks fired when an automatic map animation starts and ends, with its parameters.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

public interface AutoAnimListener {
    // 自动动画开始
    void onAutoAnimStart(NavAutoAnimParam animParam);

    // 自动动画结束
    void onAutoAnimEnd(NavAutoAnimParam animParam);

}
