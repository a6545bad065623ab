/*
 * Receives a pushed message as a "payload" string extra and reports its message id through
 * MessageUtil. It then forwards the raw payload to the home screen when a session is logged in, or
 * to the sign-in screen otherwise. getPayload both validates the extra and makes that report, so
 * it runs once per onCreate, before the routing decision. The activity finishes itself on every
 * path through onCreate.
 */
package com.didichuxing.sofa.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.message.model.MessageBodyEntity;
import com.google.gson.Gson;

import unnamed.LoggerFactory2;
import unnamed.MessageUtil;
import unnamed.TaggedLogger;
import unnamed.UserSession;

/**
 * 接收透传消息的Activity，按登录状态跳转首页或登录页
 */
public class TerminalActivity extends BaseActivity {
    private static final TaggedLogger LOG = LoggerFactory2.getLogger(TerminalActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug(" oncreate");
        String payload = getPayload(getIntent());
        // A null result covers a missing intent or extras, an empty payload string, and JSON that
        // Gson parses to null; in each case no screen is started.
        if (payload == null) {
            LOG.debug(" payload null");
            finish();
            return;
        }
        LOG.debug(" payload start");

        if (UserSession.getInstance().isLoggedIn()) {
            startMain(payload);
        } else {
            startSignIn(payload);
        }
        // Both branches have already called startActivity by this point, so finishing here keeps
        // this screen off the back stack.
        finish();
    }

    private String getPayload(Intent intent) {
        if (null == intent || null == intent.getExtras()) {
            return null;
        }

        if (TextUtils.isEmpty(intent.getExtras().getString("payload"))) {
            return null;
        }

        // The payload is parsed only to read its message id; the unparsed string is what gets
        // forwarded.
        MessageBodyEntity messageBodyEntity = new Gson().fromJson(intent.getExtras().getString("payload"),
                MessageBodyEntity.class);
        if (messageBodyEntity == null) {
            return null;
        }
        MessageUtil.onMessageArrived(messageBodyEntity.getMsgId());

        // The extra is read again rather than re-serialized, so the receiver gets the exact text
        // that arrived.
        return intent.getExtras().getString("payload");
    }

    /**
     * 未登录，跳转登陆界面
     */
    private void startSignIn(String payload) {
        Intent intent = new Intent(this, SignInActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("payload", payload.toString());
        intent.putExtras(mBundle);
        // CLEAR_TASK only works together with NEW_TASK; it clears the task so sign-in becomes its
        // root, whereas startMain keeps the existing task contents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 已登录，跳转主页面
     */
    private void startMain(String payload) {
        Intent intent = new Intent(this, MainActivity.class);
        // setFlags replaces any flags on the new intent, unlike addFlags in startSignIn.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle mBundle = new Bundle();
        mBundle.putString("payload", payload.toString());
        intent.putExtras(mBundle);
        startActivity(intent);
    }

}
