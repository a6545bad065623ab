/*
 * Callback contract with a single int-returning method, handleRecord; the rest are void
 * notifications carrying strings, codes, indexes, flags and attach results, plus start and finish.
 */
package unnamed;

public interface NavCallback {
    int handleRecord(com.tencent.map.ama.navigation.data.NavDataRecord record);

    void start();

    void onCode(int i);

    void onMessage(String str);

    void onMessage(String str, int i);

    void onMessage(String str, String str2);

    /**
     * Same as the next overload with an ActionInfo added.
     */
    void onPoint(String str, AttachResult attachResult, ActionInfo actionInfo, boolean z);

    void onPoint(String str, AttachResult attachResult, boolean z);

    void setActive(boolean z);

    void finish();

    void onIndex(int i);

    void onUpdate(String str, int i);

    void onUpdate(String str, String str2);

    void setMuted(boolean z);

    void onClose(String str, int i);

    void setPaused(boolean z);

    void onReport(String str, int i);
}
