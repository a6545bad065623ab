/*
 * Reports whether auto zoom and auto rotate are on and supplies two animation parameter sets.
 */
package unnamed;

import com.tencent.tencentmap.mapsdk.maps.navigation.NavAutoAnimParam;

public interface AutoAnimState {
    boolean isAutoZoom();

    boolean isAutoRotate();

    NavAutoAnimParam getFirstAnimParam();

    NavAutoAnimParam getSecondAnimParam();

}
