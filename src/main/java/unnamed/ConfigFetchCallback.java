/*
 * Handles the result of a config fetch. A failed, error-coded or empty response asks
 * ConfigSyncService to retry. A usable response updates the stored polling interval and the upload
 * log URL.
 */
package unnamed;

import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.conf.event.ConfigSyncService;
import com.didichuxing.sofa.store.conf.rpc.pojo.ConfigInfoResponse;

public class ConfigFetchCallback extends SimpleCallback<RpcResult<ConfigInfoResponse>> {
  final ConfigSyncService service;

  public ConfigFetchCallback(ConfigSyncService service){
    this.service = service;
  }

  @Override
  public void onSuccess(Object obj, RpcResult<ConfigInfoResponse> response) {
    ConfigSyncService.getLogger().debug(String.valueOf(response));
    // A null result or any nonzero error code counts as a failure.
    if (response == null || response.getErrorCode() != 0) {
      ConfigSyncService.triggerRetry(this.service);
      return;
    }
    ConfigInfoResponse pojo = response.getData();
    if (pojo == null) {
      ConfigSyncService.triggerRetry(service);
      return;
    }
    ConfigStore store = ConfigStore.getInstance();
    long interval = pojo.getPollingInterval();
    // The response interval is multiplied by 1000 before it is stored, so 5 becomes 5000, matching
    // the millisecond default in ConfigStore. Zero or a negative value keeps the stored interval.
    if (interval >= 1) {
      store.setPollingInterval(interval * 1000);
    }
    FeedbackStore feedbackStore = FeedbackStore.getInstance();
    feedbackStore.setUploadLogUrl(pojo.getUploadLogUrl());
  }

  @Override
  public void onFailure(Object obj, Throwable t) {
    ConfigSyncService.getLogger().error("Fetch config error", t);
    ConfigSyncService.triggerRetry(service);
  }
}
