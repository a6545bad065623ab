/*
 * An activity that receives WeChat SDK callbacks. It builds an IWXAPI with APP_ID and passes each
 * incoming intent to handleIntent, which calls back onReq or onResp on this activity. onResp shows
 * a toast for any result other than success or user cancel and then finishes, so the activity
 * lasts for one response.
 */
package com.didichuxing.provider.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    /**
     * Read once in onCreate; changing it later does not affect an instance whose wxApi already
     * exists.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
		wxApi.handleIntent(getIntent(), this);
        Log.d("WXEntry", "onCreate");
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntry", "微信分享回调" + resp.errCode + " " + resp.errStr);
        if (resp.errCode != BaseResp.ErrCode.ERR_OK && resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxApi = null;
    }
}
