/*
 * Converts between Java maps and lists and org.json objects, recursing through nested maps, lists,
 * JSONObjects and JSONArrays. Only String, Integer, Long, Float and Double values and nested
 * containers are carried over; any other value, such as a boolean or JSON null, is dropped without
 * error. Failures are mostly swallowed per key or element, so bad input yields partial or empty
 * results.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 把map转换成json格式
     */
    public static String toJson(Map<String, Object> data) {
        String res = "";
        // null gives an empty string while an empty map gives {}, so callers can tell them apart.
        if (data == null) {
            return res;
        } else if (data.size() == 0) {
            res = "{}";
        } else {
            try {
                res = toJsonObject(data).toString();
            } catch (Throwable e) {
                res = "";
            }
        }
        return res;
    }

    private static JSONObject toJsonObject(Map<String, Object> data) {
        JSONObject jo = new JSONObject();
        for (String key : data.keySet()) {
            try {
                Object obj = data.get(key);
                if (obj instanceof String) {
                    jo.put(key, obj);
                } else if (obj instanceof Integer) {
                    jo.put(key, obj);
                } else if (obj instanceof Long) {
                    jo.put(key, obj);
                } else if (obj instanceof Float) {
                    jo.put(key, obj);
                } else if (obj instanceof Double) {
                    jo.put(key, obj);
                } else if (obj instanceof Map) {
                    // The nested cast is unchecked; a map with non-String keys fails inside this
                    // try and loses only this key.
                    jo.put(key, toJsonObject((Map<String, Object>) obj));
                } else if (obj instanceof List) {
                    jo.put(key, toJsonArray((List<Object>) obj));
                }
            } catch (Exception e) {

            }
        }
        return jo;
    }

    private static JSONArray toJsonArray(List<Object> data) {
        JSONArray ja = new JSONArray();
        // Unlike the map side there is no per-element catch; a throw here propagates to the
        // toJsonObject key holding this list and drops the whole list.
        for (Object obj : data) {
            if (obj instanceof String) {
                ja.put(obj);
            } else if (obj instanceof Integer) {
                ja.put(obj);
            } else if (obj instanceof Long) {
                ja.put(obj);
            } else if (obj instanceof Float) {
                ja.put(obj);
            } else if (obj instanceof Double) {
                ja.put(obj);
            } else if (obj instanceof Map) {
                ja.put(toJsonObject((Map<String, Object>) obj));
            } else if (obj instanceof List) {
                ja.put(toJsonArray((List<Object>) obj));
            }
        }
        return ja;
    }

    /**
     * Parses a JSON object text into a map; text that is no JSON object gives an empty map.
     */
    public static Map<String, Object> parse(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    /**
     * 把json格式转成map
     */
    private static Map<String, Object> toMap(JSONObject jo) {
        Map<String, Object> data = new HashMap<>();
        // JSONObject key order carries no meaning here, and the result is a HashMap with no
        // defined order.
        Iterator<String> it = jo.keys();
        while (it.hasNext()) {
            try {
                String key = it.next();
                // JSONObject.NULL and Boolean values match no branch and are left out of the map.
                Object obj = jo.get(key);
                if (obj instanceof String) {
                    data.put(key, obj);
                } else if (obj instanceof Integer) {
                    data.put(key, obj);
                } else if (obj instanceof Long) {
                    data.put(key, obj);
                } else if (obj instanceof Float) {
                    data.put(key, obj);
                } else if (obj instanceof Double) {
                    data.put(key, obj);
                } else if (obj instanceof JSONObject) {
                    data.put(key, toMap((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    data.put(key, toList((JSONArray) obj));
                }
            } catch (Exception e) {

            }
        }
        return data;
    }

    private static List<Object> toList(JSONArray ja) {
        // A LinkedList keeps array order, but skipped elements close up, so positions shift:
        // [1,true,2] becomes [1,2].
        List<Object> data = new LinkedList<>();
        int len = ja.length();
        for (int i = 0; i < len; i++) {
            try {
                Object obj = ja.get(i);
                if (obj instanceof String) {
                    data.add(obj);
                } else if (obj instanceof Integer) {
                    data.add(obj);
                } else if (obj instanceof Long) {
                    data.add(obj);
                } else if (obj instanceof Float) {
                    data.add(obj);
                } else if (obj instanceof Double) {
                    data.add(obj);
                } else if (obj instanceof JSONObject) {
                    data.add(toMap((JSONObject) obj));
                } else if (obj instanceof JSONArray) {
                    data.add(toList((JSONArray) obj));
                }
            } catch (Exception e) {

            }
        }
        return data;
    }

}
