/*
 * Single-method interface for obtaining a trip info container.
 */
package unnamed;

import com.didichuxing.sofa.business.trade.view.SofaTripInfoContainer;

public interface TripInfoContainerProvider {

    /**
     * 获取行程信息容器
     */
    SofaTripInfoContainer getTripInfoContainer();
}
