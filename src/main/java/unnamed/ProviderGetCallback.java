/*
 * Cache callback that copies a loaded response's toggles and version into the owner client; an
 * empty cache result leaves the owner unchanged and notifies nobody.
 */
package unnamed;

class ProviderGetCallback implements DataSource.CacheCallback<ResponseData> { //自定义的 缓存 回调接口
    final ExperimentClientImpl owner;
    ProviderGetCallback(ExperimentClientImpl owner) {
        this.owner = owner;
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
    }

    @Override
    public void onEmpty() {

    }
}
