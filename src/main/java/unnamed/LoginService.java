/*
 * Declares three POST calls under /login. Annotations on each call pick the sub-path, a JSON
 * response parser, a form body built from the HeaderParam values and no retries. Results are
 * delivered to the callback on the main thread.
 */
package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;
import com.didichuxing.sofa.store.user.pojo.AuthInfoResponse;

/**
 * Sign-in, password change and sign-out (SofaApiFactoryAlt's base). Each is a POST whose form body
 * HttpInvoker writes from the HeaderParam values; role 21 is the driver's.
 */
@UrlPath(path = "/login")
public interface LoginService extends RpcService {

    /**
     * With no retry, a failed sign-in reaches the callback once and is not sent again.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/signin")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void signIn(@HeaderParam(name = "phone") String phone,
                @HeaderParam(name = "password") String password,
                @HeaderParam(name = "role") int role,
                @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<AuthInfoResponse>> callback);

    /**
     * Both new-password values are sent as given; this declaration does not compare them.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/password")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void changePassword(@HeaderParam(name = "role") int role,
                        @HeaderParam(name = "old_password") String oldPassword,
                        @HeaderParam(name = "new_password") String newPassword,
                        @HeaderParam(name = "new_password_again") String newPasswordAgain,
                        @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);

    /**
     * The callback gets a raw RpcResult with no payload type, unlike signIn's AuthInfoResponse.
     */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/signout")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @PostV2
    @NoRetryAnnotation
    void signOut(@HeaderParam(name = "token") String token,
                 @HeaderParam(name = "source") int source,
                 @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);
}
