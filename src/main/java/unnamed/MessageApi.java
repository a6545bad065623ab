package unnamed;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.List;

/**
 * The message server (AppConfig.MESSAGE_URL): the driver's messages page by page (page 1 first,
 * newest first), and the report that a message was opened.
 */
@UrlPath(path = "/message")
public interface MessageApi extends RpcService {

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/list")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void list(@QueryParam(name = "page") int page,
              @QueryParam(name = "page_size") int pageSize,
              @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult<List<MessageItem>>> callback);

    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/opened")
    @BodyConverter(converter = FormUrlEncodedJsonBody.class)
    @NoRetryAnnotation
    void opened(@QueryParam(name = "msg_id") String msgId,
                @RunOn(thread = ThreadType.MAIN) SimpleCallback<RpcResult> callback);
}
