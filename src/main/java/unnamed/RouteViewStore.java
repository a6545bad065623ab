/*
 * Keeps a station list in a PersistentStore named for route views, reached through one lazily
 * created process-wide instance; setOldStations() writes it with put() and getOldStations() reads
 * it back with get() under the same key.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.store.trip.model.Station;

import java.util.List;

/**
 * 路线视图存储器
 * 继承PersistentStore，提供路线视图相关数据的持久化存储
 */
public class RouteViewStore extends PersistentStore {

    /**
     * ROUTE_VIEW_STORE，路线视图存储的命名空间
     */
    private static final String ROUTE_VIEW_STORE = "sofa_route_view";
    
    /**
     * OLD_STATIONS_KEY，旧站点信息的存储键
     */
    private static final String OLD_STATIONS_KEY = "old_station_infro";
    
    /**
     * NEW_STATIONS_KEY，新站点信息的存储键
     */
    private static final String NEW_STATIONS_KEY = "new_station_infro";

    /**
     * ========== 单例模式实现部分 ==========
     */
    
    /**
     * 私有构造函数，初始化RouteViewStore
     * 指定存储空间为sofa_route_view
     */
    private RouteViewStore(Context context) {
        super(context, ROUTE_VIEW_STORE);
    }

    /**
     * 静态内部类单例持有器
     * 延迟加载，线程安全
     */
    static class SingletonHolder {
        private static final RouteViewStore INSTANCE = new RouteViewStore(ContextProvider.get(Application.class));

        private SingletonHolder() {
            // 私有构造函数，防止外部实例化
        }
    }

    /**
     * 获取单例实例
     * @return RouteViewStore实例
     */
    public static synchronized RouteViewStore getInstance() {
        // The holder class already yields a single instance, created on first access; synchronized
        // only adds a lock around each call.
        return SingletonHolder.INSTANCE;
    }

    /**
     * ========== 核心业务方法 ==========
     */
    
    /**
     * 获取旧站点信息
     * @return 站点信息列表，如果没有则返回null
     */
    public List<Station> getOldStations() {
        // Unchecked cast: a stored value that is not a List throws ClassCastException here, while
        // a List of another element type fails only when its elements are used as Station.
        return (List<Station>) get(OLD_STATIONS_KEY);
    }

    /**
     * 设置旧站点信息
     * @param stations 站点信息列表
     */
    public void setOldStations(List<Station> stations) {
        put(OLD_STATIONS_KEY, stations);
    }
}
