package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

@Path(value = "/driver")
public interface DriverApi extends RpcService {
    @Deserialization(value = JsonResponseParser.class)
    @Path(value = "/getkpi")
    @Serialization(value = FormBodyRequest.class)
    @NoRetryAnnotation
    void getKpi(@TargetThread(value = ThreadType.MAIN) SimpleCallback<RpcResult<DriverKpi>> callback);
}
