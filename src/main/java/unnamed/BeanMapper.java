/*
 * Turns an arbitrary object into a key/value Map: null gives an empty map, a Map is returned as
 * is, a Map.Entry array or a JSONObject is copied entry by entry, and any other object is read
 * field by field through reflection. For reflected fields, the key is the Gson @SerializedName
 * value when it is non-empty, so the keys match the names Gson would use in JSON. Copied results
 * are LinkedHashMaps, so entries keep the order in which they were inserted.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BeanMapper {

    @SuppressWarnings("rawtypes")
    public static final Map<?, ?> toMap(Object bean) {

        Map map;
        if (bean == null) {
            // Collections.emptyMap is immutable, so a caller that passes null cannot add entries
            // to the result.
            map = Collections.emptyMap();

        } else if (bean instanceof Map) {
            // The caller's own map instance is returned, so writes through the result change the
            // argument.
            map = (Map) bean;
            

        } else {
            Class<?> beanClass = bean.getClass();

            map = new LinkedHashMap();

            // Map.Entry[]
            if (beanClass.isArray()
                    && Map.Entry.class
                            .isAssignableFrom(beanClass.getComponentType())) {
                Map.Entry[] entries = (Map.Entry[]) bean;
                for (Map.Entry en : entries) {
                    // Keys become strings through String.valueOf, so a null key becomes "null".
                    // Two keys with the same string form collide, and the later entry wins.
                    map.put(String.valueOf(en.getKey()), en.getValue());
                }
            }
            // JSONObject 的数据结构和Map是不同的，需要特殊处理
            else if (bean instanceof JSONObject) {
                JSONObject json = (JSONObject) bean;
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // opt hands back the stored value as is, so nested JSONObject or JSONArray
                    // values stay unconverted and explicit JSON nulls come back as
                    // JSONObject.NULL.
                    map.put(key, json.opt(key));
                }
            } else {
                // JavaBean object
                Field[] fields = beanClass.getDeclaredFields();
                // getDeclaredFields covers only the class's own fields, so fields inherited from a
                // superclass are not included.
                for (Field field : fields) {

                    int modifiers = field.getModifiers();
                    // 过滤掉static transient修饰的成员
                    if (Modifier.isStatic(modifiers)
                            || Modifier.isTransient(modifiers)) {
                        continue;
                    }

                    // Needed so private fields can be read by field.get below.
                    field.setAccessible(true);

                    String name = field.getName();
                    if (field.isAnnotationPresent(SerializedName.class)) {
                        SerializedName annotationSN = field
                                .getAnnotation(SerializedName.class);
                        if (annotationSN != null) {
                            String fieldNameAnalias = annotationSN.value();
                            if (!TextUtils.isEmpty(fieldNameAnalias)) {
                                // If two fields resolve to the same name, the later put overwrites
                                // the earlier value.
                                name = fieldNameAnalias;
                            }
                        }

                    }
                    Object value;
                    try {
                        // A field that throws IllegalAccessException is left out of the map
                        // without any error.
                        value = field.get(bean);
                        map.put(name, value);
                    } catch (IllegalAccessException e) {
                        // Ignore
                    }
                }
            }
        }

        return map;
    }

}
