// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The app's handle on WeChat: hands a request or response that WeChat sent in an intent to the
 * handler.
 */
public interface IWXAPI {
    /**
     * Returns false when the intent carries neither a request nor a response.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
