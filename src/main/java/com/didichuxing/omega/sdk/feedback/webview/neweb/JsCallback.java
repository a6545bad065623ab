/*
 * Sends a result back into a page's JavaScript by loading a javascript: URL that calls
 * didi.bridge._callback with a JSON object holding the callback id and the result. The WebView is
 * held weakly, so sendResult throws JsCallbackException once that view has been collected.
 */
package com.didichuxing.omega.sdk.feedback.webview.neweb;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallback {

    private static final String CALLBACK_SCRIPT_FORMAT = "javascript:didi.bridge._callback(%s);";

    private final WeakReference<WebView> viewRef;
    private final String callbackId;

    public JsCallback(WebView webView, String callbackId){
        viewRef = new WeakReference<>(webView);
        this.callbackId = callbackId;
    }

    public void sendResult(JSONObject result) throws JsCallbackException {
        WebView view = viewRef.get();
        if(view == null){
            throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
        }

        // The payload has the form {"id": callbackId, "result": result}; a JSONException is only
        // printed, and whatever was already put is still sent.
        JSONObject res = new JSONObject();
        try {
            res.put("id", callbackId);
            res.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String val = String.format(CALLBACK_SCRIPT_FORMAT, res.toString());
        view.loadUrl(val);
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message){
            super(message);
        }
    }
}
