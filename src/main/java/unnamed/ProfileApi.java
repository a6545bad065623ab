package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.business.sliderbar.pojo.ProfileInfoEntity;
import com.didichuxing.sofa.net.rpc.RpcResult;

/**
 * The drawer's profile (/driver/profile: avatar, name, phone, server menus), read as OrderMoneyApi reads its figures.
 */
@UrlPath(path = "/driver")
public interface ProfileApi extends RpcService {

    @UrlPath(path = "/profile")
    @ResponseParser2(parser = JsonResponseParser.class)
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void fetchProfile(@RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<ProfileInfoEntity>> callback);
}
