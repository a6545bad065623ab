/*
 * Receives OkHttp's outcome for one asynchronous RPC and hands it to the invoker: transport errors
 * and every exception raised in onResponse go through fail, a parsed result through
 * dispatchSuccess, both tagged with the OkHttp request's tag for the thread threadType names.
 */
package unnamed;

import com.didi.sdk.net.rpc.RpcException;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Ends an async call: a 2xx answer is parsed into the callback's type and delivered as success,
 * anything else as failure (a non-2xx status as RpcException(code, message)). A cancelled call
 * delivers nothing.
 */
class ResponseCallback implements Callback {
  final HttpInvoker invoker;
  final Call call;
  final SimpleCallback<Object> callback;
  final ThreadType threadType;
  final RpcRequest request;
  final Request okRequest;

  ResponseCallback(HttpInvoker invoker, Call call, SimpleCallback<Object> callback,
                   ThreadType threadType, RpcRequest request, Request okRequest) {
    this.invoker = invoker;
    this.call = call;
    this.callback = callback;
    this.threadType = threadType;
    this.request = request;
    this.okRequest = okRequest;
  }

  @Override
  public void onFailure(Request okReq, IOException e) {
    fail(e);
  }

  @Override
  public void onResponse(Response response) {
    Object result;
    try {
      // Throwing here lets the same catch report a non-2xx status through fail, while the finally
      // still closes the body.
      if (!response.isSuccessful()) {
        throw new RpcException(response.code(), response.message());
      }
      result = invoker.parseResponse(request, response, callback.getType());
    } catch (Exception e) {
      fail(e);
      return;
    } finally {
      // Runs on success and failure alike, after parsing has read the body; a close error is
      // dropped because the outcome is already decided.
      ResponseBody body = response.body();
      if (body != null) {
        try {
          body.close();
        } catch (IOException ignored) {
        }
      }
    }
    // Checked after parsing, so a call cancelled while its response was read gets no callback.
    if (!call.isCanceled()) {
      invoker.dispatchSuccess(callback, okRequest.tag(), threadType, result);
    }
  }

  private void fail(Exception e) {
    if (!call.isCanceled()) {
      invoker.dispatchError(callback, okRequest.tag(), threadType, e);
    }
  }
}
