/*
 * Parses a JSON response stream into an object of the configured Type, using a Gson that also
 * understands org.json types.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * json响应body解析器
 *
 */
public class JsonResponseParser extends ResponseParserBase<Object> {

    private final GsonProvider gsonProvider;

    public JsonResponseParser(Type type, Object... params) {
        super(type, params);
        gsonProvider = new GsonProvider();
    }

    @Override
    public Object parse(InputStream stream) throws IOException {
        Gson gson = gsonProvider.getGson();
        Type type = getType();
        // Passing the full Type keeps generic arguments. The reader uses the platform default
        // charset and is not closed here, so the caller owns the stream.
        return gson.fromJson(new InputStreamReader(stream), type);
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    protected Gson getGson() {
        return gsonProvider.getGson();
    }
}
