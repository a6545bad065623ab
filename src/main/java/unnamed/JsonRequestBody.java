/*
 * Serializes a request object to a JSON body using the provider's Gson and the Type declared in
 * the base class.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * 请求参数body，将对象转化为json对象
 *
 */
public class JsonRequestBody extends RequestBodyBase<Object> {
	private final GsonProvider gsonProvider;

	public JsonRequestBody(Type type, Object... params) {
		super(type, params);
		gsonProvider = new GsonProvider();
	}

	@Override
	public InputStream toStream(Object t) throws IOException {
		Gson gson = gsonProvider.getGson();
        // 转化为json字符串
        String json = gson.toJson(t, getType());
		// getBytes uses the platform default charset, so how non-ASCII text is encoded depends on
		// it.
		return new ByteArrayInputStream(json.getBytes());
	}

	@Override
	public String getContentType() {
		return "application/json";
	}

	/**
	 * 获取操作json的Gson对象
	 */
  protected Gson getGson() {
    // Subclasses reuse this Gson so that org.json values are handled in the same way.
    return gsonProvider.getGson();
  }
}
