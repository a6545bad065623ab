/*
 * Static entry point for update checks: it builds one UpdateApi proxy and sends requests through
 * it, with UpdateCallback handling results.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.net.rpc.RpcResult;

import java.io.File;

public class UpdateChecker {

    /**
     * Created during class initialization, so ContextProvider must already supply the Application
     * when UpdateChecker is first used.
     */
    private static UpdateApi api = createService(UpdateApi.class);

    public static synchronized <T extends RpcService> T createService(Class<T> tClass) {
        RpcProxyFactory rpcProxyFactory = new RpcProxyFactory(ContextProvider.get(Application.class));
        return rpcProxyFactory.createService(tClass, ServerSetting.apply("https://api.example/p"));
    }

    public static void requestUpdate(final BaseRpcCallback<RpcResult<UpdateInfo>> callback) {
        api.requestUpdate(callback);
    }

    public static void checkUpdate(Activity activity) {
        requestUpdate(new UpdateCallback(activity, activity));
    }

    /**
     * Deletes the given package if it exists, then clears cache through CacheCleaner; a null file
     * skips only the delete.
     */
    protected static void installUpdate(Context context, File downloadFile) {
        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }

        CacheCleaner cacheCleaner = new CacheCleaner();
        cacheCleaner.init(context);
        cacheCleaner.clean();
    }

}
