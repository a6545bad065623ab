package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.user.pojo.AuthInfoResponse;

/**
 * The sign-in answer: with a token, the sign-in is broadcast (the session learns it from there) and
 * the main screen opens; otherwise the server's message or a network error is shown and the
 * button can be pressed again.
 */
public class SignInCallback extends BaseRpcCallback<RpcResult<AuthInfoResponse>> {
    private final SignInActivity activity;
    private final String phone;

    public SignInCallback(SignInActivity activity, Context context, String phone) {
        super(context);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onRpcSuccess(Object id, RpcResult<AuthInfoResponse> result) {
        AuthInfoResponse auth = result.getData();
        if (result.getErrorCode() == 0 && auth != null && !TextUtils.isEmpty(auth.getToken())) {
            SignInActivity.getLogger().debug("sign in uid: " + auth.getUid());
            SignInActivity.broadcastSignIn(activity, auth.getUid(), auth.getToken(), phone);
            SignInActivity.navigateToMain(activity);
            return;
        }
        SignInActivity.getLogger().debug("sign in errno: " + result.getErrorCode());
        SignInActivity.updateSubmitButton(activity);
        Toast.makeText(getContext(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Object id, Throwable t) {
        SignInActivity.getLogger().debug("sign in failed: " + t);
        SignInActivity.updateSubmitButton(activity);
        Toast.makeText(getContext(), R.string.provider_toast_message_network_error, Toast.LENGTH_SHORT).show();
    }
}
