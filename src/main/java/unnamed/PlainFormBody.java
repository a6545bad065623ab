/*
 * Turns a request object into a flat form body such as a=1&b=2 by serializing it to JSON with Gson
 * and joining each top-level key and value.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纯表单参数方式，将对象转换为json对象，然后将字段处理成a=1&b=2&name=xx这样子
 *
 */
public class PlainFormBody extends JsonRequestBody{

    public PlainFormBody(Type type, Object... params) {
        super(type, params);
    }

    @Override
    public InputStream toStream(Object body) throws IOException {
        Gson gson = getGson();
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject object = new JSONObject(gson.toJson(body));
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are neither URL-encoded nor flattened. A nested object is written as its
                // JSON text, and a JSON null is written as the text null.
                String value = String.valueOf(object.opt(key));
                sb.append(key).append('=').append(value);
                // The separator is added only when another key follows, so there is no trailing
                // '&'. An empty object yields an empty body.
                if(iterator.hasNext()) {
                    sb.append('&');
                }
            }
            return new ByteArrayInputStream(sb.toString().getBytes());
        } catch (JSONException e) {
            // A body that Gson does not render as a JSON object is reported as IOException.
            throw new IOException(e);
        }
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
