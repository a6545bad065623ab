// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * A request WeChat sends to the app, read from the intent's extras.
 */
public class BaseReq {
    static final String KEY_TRANSACTION = "_wxapi_basereq_transaction";

    public String transaction;

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
