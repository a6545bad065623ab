/*
 * Runnable that fetches one toggle over HTTP and hands the result to a callback. It parses the
 * response with Gson, picks the toggle named featureName, logs an allowed toggle with a hash of
 * the owner's cache key, and reports errors through a sampling sink. The callback is invoked
 * whether the name is empty, the lookup succeeds or the request throws.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.Map;

class FetchToggleTask implements Runnable{
    final ExperimentClientImpl owner;
    final String featureName;
    final Map params;
    final int connectTimeout;
    final int readTimeout;
    final VariantCallback callback;

    FetchToggleTask(ExperimentClientImpl owner, String featureName, Map params, int connectTimeout, int readTimeout, VariantCallback callback) {
        this.owner = owner;
        this.featureName = featureName;
        this.params = params;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.d("apollo","getSyncToggle featureName: "+featureName);
        Toggle toggle = new DefaultToggle();
        // Stays 0 unless the request ends with a SocketTimeoutException, which sets it to 1.
        int  slowLoadType = 0;
        if (featureName != null && !featureName.isEmpty()){
            SamplingLogSink logSink = new SamplingLogSink(new LoggingSink());
            try {
                String ret = HttpRequest.getSingleToggle(params, connectTimeout, readTimeout);
                Log.d("apollo","HttpRequest.getSingleToggle return:"+ret);
                ToggleResponse toggleResponse = new Gson().fromJson(ret,ToggleResponse.class);
                if (toggleResponse.code == 0) {
                    Map<String, Toggle> toggleMap = toggleResponse.getToggles();
                    if (toggleMap!=null){
                        // A map without featureName makes toggle null, and that null is what the
                        // assignment carries.
                        toggle = toggleMap.get(featureName);
                        if (toggle!=null&&toggle.isAllow()){
                            logSink.log(new ToggleRecord(toggle, CacheKeyHash.hash(owner.cacheKey)));
                        }
                    }
                }
            } catch (Exception e){
                // Any failure, including a null Gson result for an empty body or a parse error,
                // lands here.
                slowLoadType = (e instanceof SocketTimeoutException)?1:0;
                Log.e("apollo",String.valueOf(e.getMessage()));
                logSink.logError(new ErrorInfo(e.getMessage()));
            }
        }
        ToggleAssignment assignment = new ToggleAssignment(slowLoadType,toggle);
        if (callback!=null) {
            callback.onVariant(assignment);
        }
    }
}
