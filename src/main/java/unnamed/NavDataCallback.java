package unnamed;

/**
 * Java接口——导航引擎回调方法定义
 */
public interface NavDataCallback
{
    /**
     * 导航引擎查询数据
     */
    int queryNavData(com.tencent.map.ama.navigation.data.NavDataRecord input);

    /**
     * 导航引擎通知会话开始
     */
    void onSessionStart();

    /**
     * 导航引擎通知会话结束
     */
    void onSessionStop();
}
