/*
 * Cancel handle for one HTTP call: HttpUtil registers the live client request through setRequest
 * before sending, and cancel, called from HttpRequestTask.onCancelled, aborts that request, prints
 * any error and drops the reference.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.halley.scheduler.accessext.http.HttpAccessRequest;

public class NavDataProvider {
    private boolean canceled;

    private HttpAccessRequest request;

    public void setRequest(HttpAccessRequest httpAccessRequest) {
        this.request = httpAccessRequest;
    }

    public void cancel() {
        canceled = true;
        if (request != null) {
            try {
                request.cancel();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        request = null;
    }
}
