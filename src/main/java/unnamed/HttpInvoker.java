/*
 * Turns an RpcRequest, a reflected service-method call with its collected parameters, into an
 * OkHttp request and runs it. execute2 applies per-request timeouts to the per-service client from
 * getClient and calls doInvoke, which builds the request with buildRequest and then either
 * enqueues it with a ResponseCallback, when the last argument is a SimpleCallback, or executes it
 * synchronously and converts the body with parseResponse. buildRequest joins the request URI with
 * UrlPath annotations, substitutes {name} placeholders and adds query parameters, filtered
 * headers, a Cookie header and, for verbs with a body, the serialized body. Results and errors
 * reach callbacks through dispatchSuccess and dispatchError. The static DISPATCHER and CLIENTS are
 * shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import com.didi.sdk.net.http.HttpMethod;
import com.didi.sdk.net.rpc.RpcException;
import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

/**
 * 基于OKHttp的HTTP远程调用客户端
 */
public class HttpInvoker extends BaseRpcHandler implements HttpHeaders {

    //默认缓存大小32M
    private static final long DEFAULT_CACHE_SIZE = 32 * 1024 * 1024L;

    /**
     * Header names that buildRequest copies from getBaseParams, besides names starting with X- or
     * x-; all others are dropped. Matching uses case-sensitive String.equals, so "content-type" is
     * dropped while "Content-Type" is sent.
     */
    private static final Set<String> ALLOWED_HEADERS = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList(new String[]{"Accept", "Accept-Charset", "Accept-Encoding", "Accept-Language",
                    "Authorization", "Cache-Control", "Content-Disposition", "Content-Encoding", "Content-Length",
                    "Content-Location", "Content-Transfer-Encoding", "Content-Type", "Cookie", "Date", "Etag",
                    "Expires", "Host", "If-Match", "If-Modified-Since", "If-None-Match", "If-Unmodified-Since",
                    "Last-Modified", "Set-Cookie", "User-Agent", "Vary", "WWW-Authenticate"})));
    private static final TaggedLogger LOG = LoggerFactory2.getLogger(HttpInvoker.class);
    /**
     * Single dispatcher on BaseRpcHandler.executor, installed on every client built by getClient,
     * so cancel-by-tag in setValue and setSource reaches calls of all services, and ErrorNotifier
     * runs on the same executor.
     */
    private static final Dispatcher DISPATCHER = new Dispatcher(BaseRpcHandler.executor);

    /**
     * One OkHttpClient per service interface, filled lazily by getClient and shared by all
     * HttpInvoker instances.
     */
    private static final Map<Class<? extends RpcService>, OkHttpClient> CLIENTS = new ConcurrentHashMap<>();

    /**
     * Returned by getStorage; buildRequest sends String.valueOf of it, that is its toString, as
     * the User-Agent value.
     */
    private final KeyValueStore userAgent;
    /**
     * Bound to the main looper; used when a callback's ThreadType is MAIN.
     */
    private final Handler mainHandler;

    public HttpInvoker(Context context) {
        // Passes the http and https scheme strings to BaseRpcHandler.
        super(context, "http", "https");
        userAgent = new AppPropertyStore(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public KeyValueStore getStorage() {
        return userAgent;
    }

    @Override
    public Object execute2(RpcRequest request) throws Throwable {
        // The rpc.http.*.timeout entries are read here as millisecond timeouts; buildRequest also
        // iterates this map, but these keys neither start with X- nor appear in ALLOWED_HEADERS,
        // so they are never sent as headers.
        Map<String, String> headerParams = request.getBaseParams();

        // The client is cached per service, so the timeout setters below persist on it and affect
        // every later call of that service, not only this request.
        OkHttpClient client = getClient(request);

//        b.设置链路连接超时时间
        if (headerParams.containsKey("rpc.http.connection.timeout")) {
            String connectTimeoutStr = headerParams.get("rpc.http.connection.timeout");
            try {
                // E.g. "15000" sets 15 seconds; a non-numeric value such as "15s" is logged and
                // the client keeps its current connect timeout.
                long connectTimeout = Long.parseLong(connectTimeoutStr);
                //时间单位毫秒
                client.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            } catch (NumberFormatException nfe) {
                LOG.error("Illegal value of property %s: %s", "rpc.http.connection.timeout", connectTimeoutStr);
            }
        }

//        c.设置读取超时时间
        if (headerParams.containsKey("rpc.http.read.timeout")) {
            String readTimeouStr = headerParams.get("rpc.http.read.timeout");
            try {
                // Same rule as the connect timeout: milliseconds, and unparseable text leaves the
                // previous read timeout in place.
                long readTimeou = Long.parseLong(readTimeouStr);
                //时间单位毫秒
                client.setReadTimeout(readTimeou, TimeUnit.MILLISECONDS);
            } catch (NumberFormatException nfe) {
                LOG.error("Illegal value of property %s: %s", "rpc.http.read.timeout", readTimeouStr);
            }
        }

//        d.设置写入超时时间
        if (headerParams.containsKey("rpc.http.write.timeout")) {
            String writeTimoutStr = headerParams.get("rpc.http.write.timeout");
            try {
                // Same parsing rule for the write timeout.
                long writeTimout = Long.parseLong(writeTimoutStr);
                //时间单位毫秒
                client.setWriteTimeout(writeTimout, TimeUnit.MILLISECONDS);
            } catch (NumberFormatException nfe) {
                LOG.error("Illegal value of property %s: %s", "rpc.http.write.timeout", writeTimoutStr);
            }
        }

        try {
            return doInvoke(client, request);
        } catch (Exception e) {
            // Only Exception subclasses are caught. If the service method declares a throws type
            // the exception is an instance of, it is rethrown; e.g. declaring IOException rethrows
            // a SocketTimeoutException, while an undeclared RpcException goes to the callback
            // instead.
            Method method = request.getMethod();

            Class<?>[] exceptions = method.getExceptionTypes();
            if (exceptions != null && exceptions.length > 0) {
                for (int i = 0; i < exceptions.length; i++) {
                    if (exceptions[i].isAssignableFrom(e.getClass())) {
                        throw e;
                    }
                }
            }

            // Exceptions the method does not declare are reported asynchronously on the
            // dispatcher's executor, so execute2 returns before the callback runs.
            DISPATCHER.getExecutorService().execute(new ErrorNotifier(this, request, e));

            // The request id is returned in place of a result, whether the call was synchronous or
            // asynchronous.
            return request.getId();
        }
    }

    @Override
    public void setValue(Object value) {
        // Cancels every queued or running call on the shared dispatcher whose tag equals value;
        // buildRequest tags each request with request.getId(), so passing that id cancels the
        // call.
        DISPATCHER.cancel(value);
    }

    @Override
    public void setSource(Object value) {
        // Same cancel-by-tag as setValue.
        DISPATCHER.cancel(value);
    }

    protected Object doInvoke(OkHttpClient client, RpcRequest request) throws Throwable {
        // The erased return Class, which is also what parseResponse receives as retType, so a
        // parser sees List rather than List<User>.
        Class<?> retType = request.getMethod().getReturnType();
        //不管声明的返回值是什么，如果有Callback，都是异步模式
        ThreadType threadType = getThreadType(request);
        SimpleCallback<Object> callback = getCallback(request);

        boolean asyncCall = callback != null;
        //准备好Request对象
        Request okReq = buildRequest(request, asyncCall);


        //同步或异步调用
        Object ret = null;
        if (asyncCall) {
            Call call = client.newCall(okReq);
            // ResponseCallback receives everything needed to parse and dispatch the result later;
            // enqueue returns at once and the call runs on the shared dispatcher.
            call.enqueue(new ResponseCallback(this, call, callback, threadType, request, okReq));
            // Non-void methods get the request tag, the id set by buildRequest, which the caller
            // can pass to setValue or setSource to cancel; void methods return null.
            if (!void.class.isAssignableFrom(retType) && !Void.class.isAssignableFrom(retType)) {
                ret = okReq.tag();
            }
        } else {
            // Blocking path: a non-2xx status becomes an RpcException with the HTTP code and
            // message, which execute2 then rethrows or routes to the callback.
            Response okResp = client.newCall(okReq).execute();
            try {
                if (!okResp.isSuccessful()) {
                    throw new RpcException(okResp.code(), okResp.message());
                }

                //把响应转换为所需类型
                ret = parseResponse(request, okResp, retType);
            } finally {
                // The body is closed on success and failure alike, releasing the connection;
                // parseResponse closes its stream too, and close errors are ignored.
                ResponseBody body = okResp.body();
                if (null != body) {
                    try {
                        body.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Double-checked lookup: the unlocked containsKey path serves cached clients, and the recheck
     * under the CLIENTS lock keeps two threads that miss together from building two clients for
     * one service.
     */
    OkHttpClient getClient(RpcRequest request) {
        Class<? extends RpcService> cls = request.getServiceClass();
        OkHttpClient client;

        //每个服务使用一个单例OkHttpClient实例
        if (CLIENTS.containsKey(cls)) {
            client = CLIENTS.get(cls);
        } else {
            synchronized (CLIENTS) {
                if (CLIENTS.containsKey(cls)) {
                    return CLIENTS.get(cls);
                }
                client = new OkHttpClient();
                // Uses the JVM-wide default cookie handler, so cookies are shared with anything
                // else using that default.
                client.setCookieHandler(CookieManager.getDefault());
                client.setDispatcher(DISPATCHER);

                //开启Info日志时打印HTTP日志
                if (LOG.isInfoEnabled()) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    if (LOG.isDebugEnabled()) {
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    } else {
                        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    }
                    client.interceptors().add(loggingInterceptor);
                }

                // Load externally defined interceptors
                try {
                    // Interceptors registered through ServiceLoader on the context's class loader
                    // run after the logging one; a loading exception is logged and the client is
                    // still cached with those added so far.
                    ServiceLoader<Interceptor> interceptors = ServiceLoader.load(Interceptor.class,
                            getContext().getClassLoader());
                    for (Interceptor i : interceptors) {
                        if (i != null) {
                            client.interceptors().add(i);
                        }
                    }
                } catch (Exception e) {
                    LOG.error(e.getMessage(), e);
                }
                // Published only after full configuration, so other threads never get a client
                // missing its dispatcher or interceptors.
                CLIENTS.put(cls, client);
            }
        }
        return client;
    }

    Request buildRequest(RpcRequest request, boolean asyncCall) throws Throwable {
        //准备好Request对象
        Class<? extends RpcService> service = request.getServiceClass();
        Method method = request.getMethod();

        Uri uri = request.getUri();
        // Scheme, authority, path and query are copied in encoded form, so already-escaped
        // characters are not escaped again.
        Uri.Builder urlBuilder = new Uri.Builder();
        urlBuilder.scheme(uri.getScheme());
        urlBuilder.encodedAuthority(uri.getEncodedAuthority());
        urlBuilder.encodedPath(uri.getEncodedPath());
        urlBuilder.encodedQuery(uri.getEncodedQuery());

        //在接口上指定
        if (service.isAnnotationPresent(UrlPath.class)) {
            // Service-level path first, then method-level, each with leading slashes stripped;
            // e.g. a base path /api with "/v1" and then "//user/{id}" yields /api/v1/user/{id}.
            UrlPath urlPath = service.getAnnotation(UrlPath.class);
            String path = urlPath.path().replaceAll("^/+", "");
            urlBuilder.appendEncodedPath(path);
        }
        //在方法上指定
        if (method.isAnnotationPresent(UrlPath.class)) {
            UrlPath urlPath = method.getAnnotation(UrlPath.class);
            String path = urlPath.path().replaceAll("^/+", "");
            urlBuilder.appendEncodedPath(path);
        }

        //替换路径中的{name}占位符
        Uri tempUri = urlBuilder.build();
        String tempUriPath = tempUri.getEncodedPath();
        // Replacement runs only when both braces occur. Each pathParams entry replaces every {key}
        // with the value from String.valueOf, inserted unencoded, e.g. id=42 turns /user/{id} into
        // /user/42; placeholders with no entry stay as written.
        if (-1 != tempUriPath.indexOf("{") && -1 != tempUriPath.indexOf("}")) {
            Map<String, Object> pathMap = request.getPathParams();
            String replacedPath = tempUri.getEncodedPath();
            for (Map.Entry<String, Object> map : pathMap.entrySet()) {
                replacedPath = replacedPath.replaceAll("\\{" + map.getKey() + "\\}", String.valueOf(map.getValue()));
                urlBuilder.encodedPath(replacedPath);
            }
        }
        // Re-parsed as OkHttp's HttpUrl so addQueryParameter below encodes names and values.
        HttpUrl.Builder httpUrl = HttpUrl.parse(urlBuilder.build().toString()).newBuilder();
        Request.Builder okReqBuilder = new Request.Builder();

        Map<String, Object> queryParams = request.getQueryParams();
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            String name = entry.getKey();
            String value = String.valueOf(entry.getValue());
            // Query names and values pass the same printable-ASCII check as headers, so a
            // non-ASCII value throws IllegalArgumentException before encoding; a null value
            // arrives as the text "null".
            checkHeader(name, value);
            httpUrl.addQueryParameter(name, value);
        }

        // Added to every request: the default locale's language code, e.g. "zh", and the storage's
        // toString. addHeader appends, so a same-named base param adds a second value.
        okReqBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
        okReqBuilder.addHeader("User-Agent", String.valueOf(getStorage()));

        for (Map.Entry<String, String> header : request.getBaseParams().entrySet()) {
            String name = header.getKey();
            String value = header.getValue();
            // Null or empty names and values are skipped silently before the allowlist and
            // checkHeader apply.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (ALLOWED_HEADERS.contains(name) || name.startsWith("X-")
                    || name.startsWith("x-")) {
                checkHeader(name, value);
                okReqBuilder.addHeader(name, value);
            }
        }
        StringBuilder cookie = new StringBuilder();

        // Part params become one Cookie header of URL-encoded key=value pairs joined by &, in the
        // map's iteration order; e.g. {a: "1 2", b: "x"} gives "a=1+2&b=x", since URLEncoder turns
        // spaces into +.
        Iterator<Map.Entry<String, Object>> iterator = request.getPartParams().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            try {
                cookie.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                cookie.append("=");
                cookie.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
            if (iterator.hasNext()) {
                cookie.append("&");
            }
        }
        if (cookie.length() > 0) {
            okReqBuilder.addHeader("Cookie", cookie.toString());
        }

        //确定使用的方法
        HttpMethod httpMethod = resolveHttpMethod(request);
        if (httpMethod.hasBody()) {
            //确定消息的Body对象
            InputStream oin;
            RequestBodyWriter bodyHandler = null;
            MediaType createType = null;
            //如果定义了body转换器，用定义的；否则用默认的
            if (method.isAnnotationPresent(BodyConverter.class)) {
                // A converter extending RequestBodyBase is built with the ParamsMapType type,
                // through (Type, Object[]) with the body args when that constructor exists, else
                // through (Type); if neither exists, NoSuchMethodException leaves buildRequest.
                // Its getContentType sets the media type.
                Class<?> bodyWriterClass = RequestBodyBase.class;
                Class<?> converter = method.getAnnotation(BodyConverter.class).converter();

                if (bodyWriterClass.isAssignableFrom(converter)) {
                    //使用带参构造器
                    Constructor<?> cons;
                    Type requestType = new ParamsMapType(this).getType();
                    try {
                        cons = converter.getConstructor(Type.class, Object[].class);
                        bodyHandler = (RequestBodyWriter) cons.newInstance(requestType, request.getBodyArgs());
                    } catch (NoSuchMethodException e) {
                        LOG.debug(
                                "Constructor <init>(java.lang.reflect.Type, java.lang.Object[]) of " + converter
                                        + " not found", e);
                        try {
                            cons = converter.getConstructor(Type.class);
                            bodyHandler = (RequestBodyWriter) cons.newInstance(requestType);
                        } catch (NoSuchMethodException e1) {
                            LOG.debug("Constructor <init>(" + Type.class.getName() + ") of " + converter + " not found", e1);
                            throw e1;
                        }
                    }
                    createType = MediaType.parse(((RequestBodyBase) bodyHandler).getContentType());
                } else {
                    // Any other converter needs a no-argument constructor, and createType stays
                    // null, so the body goes out without a media type.
                    bodyHandler = (RequestBodyWriter) converter.newInstance();
                }
            } else {
                // Default writer: FormUrlEncodedJsonBody typed by ResultMapType, with its own
                // content type.
                Type bodyParamType = new ResultMapType(this).getType();
                bodyHandler = new FormUrlEncodedJsonBody(bodyParamType);
                createType = MediaType.parse(((RequestBodyBase) bodyHandler).getContentType());

            }
            // The writer serializes getHeaderParams(); bodyArgs reach a writer only through the
            // two-argument constructor.
            oin = bodyHandler.toStream(request.getHeaderParams());

            try {
                // The whole stream is copied into memory before sending; an empty stream yields a
                // zero-length body.
                Buffer requestBody = new Buffer();
                requestBody.readFrom(oin);
                if (requestBody.size() >= 0) {
                    RequestBody reqBd = new BufferRequestBody(this, createType, requestBody);
                    okReqBuilder.method(httpMethod.name(), reqBd);
                } else {
                    okReqBuilder.method(httpMethod.name(), null);
                }
            } finally {
                try {
                    // Closed even when reading or body construction throws; close errors are
                    // ignored.
                    oin.close();
                } catch (IOException ignore) {
                }
            }

        } else {
            // Verbs whose hasBody is false are sent without a body.
            okReqBuilder.method(httpMethod.name(), null);
        }

        // Tagging with the request id links the call to the value doInvoke returns and to cancel
        // in setValue and setSource.
        return okReqBuilder.url(httpUrl.build()).tag(request.getId()).build();
    }

    /**
     * Checks run in fixed order and the first match wins, so a method carrying both Put and Delete
     * is sent as PUT; with no marker it is GET.
     */
    private HttpMethod resolveHttpMethod(RpcRequest request) {
        Method method = request.getMethod();
        if (method.isAnnotationPresent(Post.class) || method.isAnnotationPresent(PostV2.class)) {
            return HttpMethod.POST;
        } else if (method.isAnnotationPresent(Put.class) || method.isAnnotationPresent(PutV2.class)) {
            return HttpMethod.PUT;
        } else if (method.isAnnotationPresent(Delete.class) || method.isAnnotationPresent(DeleteV2.class)) {
            return HttpMethod.DELETE;
        } else if (method.isAnnotationPresent(RequestMethodTag.class)) {
            return HttpMethod.HEAD;
        } else if (method.isAnnotationPresent(ResponseMethodTag.class)) {
            return HttpMethod.PATCH;
        } else {
            return HttpMethod.GET;
        }
    }

    public Object parseResponse(RpcRequest rpcRequest, Response okResp, Type retType)
            throws Exception {
        // Void methods return null without reading the body. Otherwise the method must carry
        // ResponseParser2, whose parser() reads the stream.
        if (void.class.equals(retType) || Void.class.equals(retType)) {
            return null;
        }
        Object result;
        InputStream is;
        is = okResp.body().byteStream();

        Class<?> parserCls = rpcRequest.getMethod().getAnnotation(ResponseParser2.class).parser();
        try {
            // ResponseParserBase subclasses get retType, plus the body args when a (Type,
            // Object[]) constructor exists; other parser classes need a public no-argument
            // constructor.
            if (ResponseParserBase.class.isAssignableFrom(parserCls)) {
                ResponseParser<?> parser;
                //兼容带参构造器
                try {
                    Constructor<?> cons = parserCls.getConstructor(Type.class, Object[].class);
                    parser = (ResponseParser<?>) cons.newInstance(retType, rpcRequest.getBodyArgs());
                } catch (NoSuchMethodException ignore) {
                    //带参构造器不存在时，兼容
                    Constructor<?> cons = parserCls.getConstructor(Type.class);
                    parser = (ResponseParser<?>) cons.newInstance(retType);
                }
                result = parser.parse(is);
            } else {
                ResponseParser<?> parser = (ResponseParser<?>) parserCls.newInstance();
                result = parser.parse(is);
            }
        } finally {
            try {
                // The stream is closed even if parsing fails; doInvoke closes the body again
                // afterwards.
                is.close();
            } catch (IOException ignore) {
            }
        }
        return result;
    }

    void dispatchError(SimpleCallback<Object> callback, Object id, ThreadType threadType, Exception err) {
        // MAIN posts a FailureNotifier to the main looper and returns at once; any other thread
        // type calls onFailure on the current thread, which for ErrorNotifier is a dispatcher
        // executor thread.
        switch (threadType) {
            case MAIN: {
                mainHandler.post(new FailureNotifier(this, callback, id, err));
            }
            break;
            default: {
                callback.onFailure(id, err);
                break;
            }
        }
    }

    void dispatchSuccess(SimpleCallback<Object> callback, Object id, ThreadType threadType, Object result) {
        // Same routing as dispatchError, with SuccessNotifier and onSuccess.
        switch (threadType) {
            case MAIN: {
                mainHandler.post(new SuccessNotifier(this, callback, id, result));
            }
            break;
            default: {
                callback.onSuccess(id, result);
            }
            break;
        }
    }

    private void checkHeader(String name, String value) {
        // Requires a non-empty name, a non-null value, and every character in 0x20 to 0x7E, so a
        // tab is rejected too; e.g. value "é" fails with "Unexpected char 0xe9 at 0 in header
        // value: é".
        if (name == null) {
            throw new IllegalArgumentException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format("Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
        if (value == null) {
            throw new IllegalArgumentException("value == null");
        }
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                throw new IllegalArgumentException(
                        String.format("Unexpected char %#04x at %d in header value: %s", (int) c, i, value));
            }
        }
    }

    /**
     * 获取SimpleCallback实例 未找到时返回null
     *
     * @return SimpleCallback实例
     */
    @SuppressWarnings("unchecked")
    static SimpleCallback<Object> getCallback(RpcRequest request) {
        // Only the last argument is examined: no arguments or a non-callback last argument give
        // null, and a null last argument throws IllegalArgumentException whatever that parameter's
        // declared type.
        Object[] args = request.getArgs();
        SimpleCallback<Object> callback = null;
        if (args.length > 0) {
            Object arg = args[args.length - 1];
            if (null == arg) {
                throw new IllegalArgumentException("Expected " + SimpleCallback.class.getName() + ", but null found");
            }
            if (!(arg instanceof SimpleCallback)) {
                return null;
            }
            callback = (SimpleCallback<Object>) arg;
        }
        return callback;
    }

    /**
     * 获取注解<code>@RunOn</code>的{@link ThreadType}值
     *
     * @param request 请求对象
     * @return 注解<code>@RunOn</code>的{@link ThreadType}值，如果参数列表最后一个元素不是Callback，总是返回{@link ThreadType#MAIN}.
     */
    static ThreadType getThreadType(RpcRequest request) {
        // Only the last parameter's annotations are scanned, so RunOn placed on the service type
        // is not consulted here.
        Object[] args = request.getArgs();
        if (null == args || args.length <= 0) {
            return ThreadType.MAIN;
        }
        if (!(args[args.length - 1] instanceof SimpleCallback)) {
            return ThreadType.MAIN;
        }
        Annotation[][] pas = request.getMethod().getParameterAnnotations();
        if (null == pas || pas.length <= 0) {
            return ThreadType.MAIN;
        }
        Annotation[] cas = pas[pas.length - 1];
        if (null == cas || cas.length <= 0) {
            return ThreadType.MAIN;
        }
        for (int i = 0, count = cas.length; i < count; ++i) {
            //参数类型为Callback的参数上的注解
            Class<? extends Annotation> annoType = RunOn.class;
            Annotation a = cas[i];
            if (annoType.equals(a.annotationType())) {
                return ((RunOn) a).thread();
            }
        }
        return ThreadType.MAIN;
    }

    static long availableSpace(File dir) {
        // Falls back to DEFAULT_CACHE_SIZE, 33,554,432 bytes, if StatFs or reflection fails. Below
        // API 18 the block product is taken in long, e.g. 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000, beyond int range; from API 18 getAvailableBytes is called reflectively.
        long availableSize = DEFAULT_CACHE_SIZE;
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                long blockCount = (long) stat.getAvailableBlocks();
                long blockSize = (long) stat.getBlockSize();
                availableSize = blockSize * blockCount;
            } else {
                Method method = stat.getClass().getMethod("getAvailableBytes");
                availableSize = (Long) method.invoke(stat);
            }
        } catch (Exception e) {// Eat all
        }
        return availableSize;
    }

}
