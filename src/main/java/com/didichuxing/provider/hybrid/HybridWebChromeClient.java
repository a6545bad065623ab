/*
 * Handles a HybridWebView's browser-chrome callbacks. Progress, title and window close go to the
 * hosting Activity when the view's Context is one. JavaScript alerts become toasts. Confirms,
 * prompts and permission requests become non-cancellable dialogs. Console messages go to logcat by
 * level. File chooser requests are handed to the FileChooserLauncher set on the browser.
 */
package com.didichuxing.provider.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ChromeFileChooser;
import unnamed.FileChooserLauncher;
import unnamed.JsCancelListener;
import unnamed.JsConfirmListener;
import unnamed.JsPromptCancelListener;
import unnamed.JsPromptConfirmListener;

public class HybridWebChromeClient extends WebChromeClient {

  /**
   * The browser this client is attached to; it supplies the file chooser launcher and the dialog
   * Context for permission prompts.
   */
  public final HybridWebView mBrowser;

  public HybridWebChromeClient(HybridWebView browser) {
    mBrowser = browser;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Progress, title and close only have an effect when the WebView was created with an Activity
    // Context; otherwise they are ignored.
    final Context context = view.getContext();

    if (context instanceof Activity) {
      ((Activity) context).setProgress(newProgress);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    final Context context = view.getContext();

    if (context instanceof Activity) {
      ((Activity) context).setTitle(title);
    }
  }

  @Override
  public void onCloseWindow(WebView view) {
    final Context context = view.getContext();

    if (context instanceof Activity) {
      ((Activity) context).finish();
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // The alert is shown as a long toast and the result is confirmed at once, so the page's
    // JavaScript resumes without waiting for the user.
    Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    result.confirm();
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    // The dialog cannot be dismissed by back or outside touch, so the JsResult is resolved only
    // through one of the two button listeners; returning true tells the WebView the result is
    // handled here.
    new AlertDialog.Builder(view.getContext())
        .setTitle(android.R.string.dialog_alert_title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes, new JsConfirmListener(this, result))
        .setNegativeButton(android.R.string.cancel, new JsCancelListener(this, result))
        .create()
        .show();

    return true;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    // The prompt field is an EditText seeded with the default value; an empty or null default
    // leaves it blank.
    final TextView input = new EditText(view.getContext());
    if (!TextUtils.isEmpty(defaultValue)) {
      input.setText(defaultValue);
    }

    new AlertDialog.Builder(view.getContext())
        .setTitle(message)
        .setView(input)
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes, new JsPromptConfirmListener(this, result, input))
        .setNegativeButton(android.R.string.cancel, new JsPromptCancelListener(this, result))
        .create()
        .show();

    return true;
  }

  /**
   * Older console callback; the tag joins source and line, e.g. "app.js#42".
   */
  @SuppressWarnings("deprecation")
  @Override
  public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    Log.i(sourceID + "#" + lineNumber, message);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage message) {
    final int line = message.lineNumber();
    final String source = message.sourceId();
    final String msg = message.message();
    final String tag = source + "#" + line;

    // Maps console levels to log priorities: LOG goes to info and TIP to verbose; any other level
    // is dropped.
    switch (message.messageLevel()) {
      case DEBUG:
        Log.d(tag, msg);
        break;

      case ERROR:
        Log.e(tag, msg);
        break;

      case LOG:
        Log.i(tag, msg);
        break;

      case TIP:
        Log.v(tag, msg);
        break;

      case WARNING:
        Log.w(tag, msg);
        break;

      default:
        // ignored
        break;
    }

    // Returning true marks every message as handled, including the ones the switch drops.
    return true;
  }

  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    openFileChooser(uploadMsg, "*/*");
  }

  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    openFileChooser(uploadMsg, acceptType, null);
  }

  // @formatter:off
  @Override
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    // @formatter:on
    mBrowser.showFileChooser(uploadMsg, acceptType, capture);
  }

  // @formatter:off
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    // @formatter:on
    final FileChooserLauncher opener = mBrowser.getFileChooserOpener();
    // When no FileChooserLauncher is set on the browser, the WebView's default handling applies.
    if (opener == null) {
      return false;
    }
    // The launcher receives the page's callback plus a ChromeFileChooser built from the WebView's
    // chooser parameters; returning true means this client owns the callback.
    opener.launch(webView, filePathCallback, new ChromeFileChooser(this, webView.getContext(), fileChooserParams));

    return true;
  }

  @Override
  public void onPermissionRequest(final PermissionRequest request) {
    // The dialog title shows the requesting origin, or stays empty if there is none, and the
    // message lists each requested resource on its own line.
    final String[] resources = request.getResources();
    final Uri origin = request.getOrigin();

    new AlertDialog.Builder(mBrowser.getContext())
        .setTitle(origin != null ? origin.toString() : "")
        .setMessage(TextUtils.join("\n", resources))
        .setCancelable(false)
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Yes grants all requested resources at once; there is no per-resource choice.
            request.grant(resources);
          }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            request.deny();
          }
        })
        .create()
        .show();
  }
}
