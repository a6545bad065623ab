/*
 * Builds a Gson instance that reads and writes org.json JSONObject and JSONArray values by
 * round-tripping through JSON text. Serializing prints the org.json value and reparses it with the
 * shared JsonParser into a Gson tree. Deserializing prints the Gson element and builds the
 * org.json type from that text. The adapters are inner classes so that they can use the enclosing
 * provider's parser.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonProvider {

    private final Gson gson;
    private final JsonParser parser;

    public GsonProvider() {
        GsonBuilder builder = new GsonBuilder();
        // The adapters are registered for these exact classes, so fields typed as JSONObject or
        // JSONArray go through them instead of Gson reflecting over their internals.
        builder.registerTypeAdapter(JSONObject.class, new JsonObjectAdapter());
        builder.registerTypeAdapter(JSONArray.class, new JsonArrayAdapter());
        gson = builder.create();
        parser = new JsonParser();
    }

    public Gson getGson() {
        return gson;
    }

    final class JsonObjectAdapter implements JsonDeserializer, JsonSerializer {

        private JsonObjectAdapter() {
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            // The type and context are ignored; the element is converted purely from its JSON
            // text.
            return toJSONObject(jsonElement, type, context);
        }

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
            return toJsonElement((JSONObject) object, type, context);
        }


        public JSONObject toJSONObject(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                // An element that is not a JSON object, such as an array or a primitive, makes the
                // constructor fail; this is reported as JsonParseException with the original
                // cause.
                return new JSONObject(jsonElement.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e.getMessage(), e);
            }
        }

        public JsonElement toJsonElement(JSONObject jsonObject, Type type, JsonSerializationContext context) {
            // Reparsing the printed text gives a Gson tree with the same content as the org.json
            // object.
            return parser.parse(jsonObject.toString());
        }
    }


    final class JsonArrayAdapter implements JsonDeserializer, JsonSerializer {

        private JsonArrayAdapter() {
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            return toJSONArray(jsonElement, type, context);
        }

        @Override
        public JsonElement serialize(Object object, Type type, JsonSerializationContext context) {
            // The cast holds because this adapter is registered only for JSONArray.
            return toJsonElement((JSONArray) object, type, context);
        }


        public JSONArray toJSONArray(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Non-array input fails in the same way and is surfaced as JsonParseException.
                return new JSONArray(jsonElement.toString());
            } catch (JSONException e) {
                throw new JsonParseException(e.getMessage(), e);
            }
        }

        public JsonElement toJsonElement(JSONArray jsonArray, Type type, JsonSerializationContext context) {
            return parser.parse(jsonArray.toString());
        }
    }

}
