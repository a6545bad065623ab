/*
 * Handles the change-password RPC reply for ChangePasswordPresenter. On error code 0 it shows the
 * success toast, clears UserSession and tells the fragment the password changed. Any other code,
 * or a transport error, only stops the submit button's loading state.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.net.rpc.RpcResult;

class ChangePasswordCallback extends BaseRpcCallback<RpcResult> {
    final ChangePasswordPresenter presenter;

    ChangePasswordCallback(ChangePasswordPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object tag, RpcResult response) {
        if (response.getErrorCode() == 0) {
            presenter.view.showToast(
                    presenter.context.getString(
                            R.string.provider_fragment_change_password_tip_success));
            // The session is cleared before the view reacts, so the sign-in screen that
            // onPasswordChanged opens starts without the old session.
            UserSession.getInstance()
                    .clear();
            presenter.view.onPasswordChanged();
        } else {
            presenter.view.hideLoading();
        }
    }

    @Override
    public void onError(Object tag, Throwable error) {
        presenter.view.hideLoading();
    }
}
