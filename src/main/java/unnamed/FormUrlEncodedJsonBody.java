/*
 * Encodes a request object as an application/x-www-form-urlencoded body. Gson turns the object
 * into JSON, and the resulting JSONObject is walked into key=value pairs joined by '&', with
 * values URL-encoded as UTF-8. Nested objects are flattened so that their fields appear at the top
 * level under their own names. Arrays repeat the key once per element.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * form表单的请求body，将对象转成json，然后将json的内容处理成Url编码提交
 *
 */
//x-www-form-urlencoded
public class FormUrlEncodedJsonBody extends JsonRequestBody {

    public FormUrlEncodedJsonBody(Type type, Object... params) {
        super(type, params);
    }

    @Override
    public InputStream toStream(Object body) throws IOException {
        Gson gson = getGson();
        StringBuilder sb = new StringBuilder();
        try {
            // A body that Gson does not render as a JSON object makes the JSONObject constructor
            // throw JSONException, which is rethrown as IOException.
            JSONObject object = new JSONObject(gson.toJson(body));
            appendObject(object, sb);
            return new ByteArrayInputStream(sb.toString().getBytes());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * 处理一个json对象
     * @param json  json对象
     * @param sb 将结果放入该对象中
     * @throws JSONException
     * @throws IOException
     */
    private void appendObject(JSONObject json, StringBuilder sb) throws JSONException, IOException {
        Iterator<String> iterator = json.keys();
        while(iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.get(key);
            // Nested keys get no prefix, so a nested field with the same name as an outer one
            // yields two pairs with that name.
            if(value instanceof JSONObject) {
                appendObject((JSONObject) value, sb);
            } else if(value instanceof JSONArray){
                appendArray(key, (JSONArray) value, sb);
            } else {
                // One builder is shared across the recursive calls, so a separator goes before
                // every pair except the first. For example, {a:1,b:{c:"x y"}} gives a=1&c=x+y.
                if(sb.length() > 0) {
                    sb.append('&');
                }
                // 处理url字符转义
                sb.append(key).append('=').append(URLEncoder.encode(String.valueOf(json.opt(key)), "UTF-8"));
            }
        }
    }

    /**
     * 处理一个json数组对象
     * @param key json中数组对应的字段
     * @param array json数组对象
     * @param sb 将结果放入该对象中
     * @throws JSONException
     * @throws IOException
     */
    private void appendArray(String key, JSONArray array, StringBuilder sb) throws JSONException, IOException {
        int length = array.length();
        // An empty array writes nothing, so its key is absent. {ids:[1,2]} gives ids=1&ids=2.
        // Elements that are objects are written as their JSON text.
        if(length > 0) {
            if(sb.length() > 0) {
                sb.append('&');
            }
            // 处理url字符转义
            sb.append(key).append('=').append(URLEncoder.encode(String.valueOf(array.opt(0)), "UTF-8"));
            for (int i = 1; i < length; i++) {
                sb.append('&').append(key).append('=').append(URLEncoder.encode(String.valueOf(array.opt(i)), "UTF-8"));
            }
        }
    }
}
