/*
 * Connects ChangePasswordFragment to LoginService. initService must run before changePassword, or
 * the request call finds no service. Each request gets a new ChangePasswordCallback, and onDestroy
 * cancels pending calls.
 */
package unnamed;

import android.content.Context;

class ChangePasswordPresenter extends BasePresenter<ChangePasswordFragment> {
    private LoginService service;

    ChangePasswordPresenter(Context context) {
        super(context);
    }

    void initService() {
        service = SofaApiFactoryAlt.create(LoginService.class)
                .createService(this);
    }

    void changePassword(String oldPwd, String newPwd, String newPwd2) {
        service.changePassword(21, oldPwd, newPwd, newPwd2,
                new ChangePasswordCallback(this, context));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (service != null) {
            service.cancel();
        }
    }

}
