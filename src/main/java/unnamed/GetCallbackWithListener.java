/*
 * Cache callback that copies a loaded response's toggles and version into the owner client, then
 * notifies an optional completion listener. The listener is notified on an empty cache too, so
 * waiting code resumes either way.
 */
package unnamed;

class GetCallbackWithListener implements DataSource.CacheCallback<ResponseData> {
    final ExperimentClientImpl owner;
    final Callback2 listener;

    GetCallbackWithListener(ExperimentClientImpl owner, Callback2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * 成功获取 Data 的回调。
     *
     * @param data 要加载的Data
     */
    @Override
    public void onSuccess(ResponseData data) {
        Logger.logWithTag("apollo", "IGetCallback onGetData: "+data);
        owner.data = data.toggles;
        owner.version = data.version;
        if (listener!=null){
            listener.onComplete();
        }
    }

    @Override
    public void onEmpty() {
        Logger.logWithTag("apollo", "IGetCallback onFail");
        if (listener!=null){
            listener.onComplete();
        }
    }
}
