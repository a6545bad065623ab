// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * An IWXAPI that reads what WeChat put in the intent: a response when the extras hold an error
     * code, otherwise a request when they hold a request transaction.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null) {
                    return false;
                }
                if (extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                    BaseResp resp = new BaseResp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                    return true;
                }
                if (extras.containsKey(BaseReq.KEY_TRANSACTION)) {
                    BaseReq req = new BaseReq();
                    req.fromBundle(extras);
                    handler.onReq(req);
                    return true;
                }
                return false;
            }
        };
    }
}
