/*
 * Snapshot of one proxied call. The constructor walks the method's parameter annotations once and
 * sorts each non-null argument into query, header, path, form or part entries according to its
 * annotation. An argument goes to the body arguments when its parameter has no annotation and it
 * isn't a SimpleCallback. buildMap then folds each group into a map. Ids come from a process-wide
 * counter unless the caller supplies one, and afterwards only the URI can change, through
 * deprecated setters.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class RpcRequest {
  /**
   * Shared by all requests, so generated ids are unique within the process and rise from 1.
   */
  private static final AtomicLong ID_COUNTER = new AtomicLong();
  /**
   * Used only to flatten a single unnamed annotated argument into key/value pairs in buildMap.
   */
  private final Gson gson = new Gson();
  private final Context context;
  private final Map<String, String> baseParams;
  private final Class<? extends RpcService> serviceClass;
  private final Method method;
  private final Object[] args;
  private final List<Object> bodyArgs;
  private final Map<String, Object> queryParams;
  private final Map<String, Object> formParams;
  private final Map<String, Object> pathParams;
  private final Map<String, Object> partParams;
  private final Map<String, Object> headerParams;
  private Uri uri;
  private final Object id;

  RpcRequest(Context context, Object id, Uri uri, Map<String, String> baseParams,
             Class<? extends RpcService> serviceClass, Method method, Object[] args) {
    this.context = context;
    this.uri = uri;
    // Copied, so later changes to the caller's options don't reach this request; a null map throws
    // NullPointerException here.
    this.baseParams = new HashMap<String, String>(baseParams);
    this.serviceClass = serviceClass;
    this.method = method;
    this.args = args;
    this.id = id;
    this.bodyArgs = new ArrayList<Object>();
    Annotation[][] annotations = method.getParameterAnnotations();
    List<Map.Entry<String, Object>> queries = new ArrayList<Map.Entry<String, Object>>();
    List<Map.Entry<String, Object>> form = new ArrayList<Map.Entry<String, Object>>();
    List<Map.Entry<String, Object>> path = new ArrayList<Map.Entry<String, Object>>();
    List<Map.Entry<String, Object>> part = new ArrayList<Map.Entry<String, Object>>();
    List<Map.Entry<String, Object>> header = new ArrayList<Map.Entry<String, Object>>();
    // A method without parameters gives an empty annotation array, so args, which is null for such
    // calls, is never indexed.
    if (annotations != null && annotations.length > 0) {
      for (int i = 0; i < annotations.length; i++) {
        Object arg = args[i];
        // Java null, JSONObject.NULL and JsonNull are skipped entirely, so a missing value
        // produces no key, header or body slot.
        if (arg == null || JSONObject.NULL == arg || JsonNull.INSTANCE == arg) {
          continue;
        }
        Annotation[] declaredAnnotations = annotations[i];
        if (declaredAnnotations != null && declaredAnnotations.length > 0) {
          // Unrecognized annotations are skipped without error. A parameter carrying two
          // recognized annotations is added to both groups, and one carrying only unrecognized
          // annotations goes nowhere.
          for (Annotation annotation : declaredAnnotations) {
            if (QueryParam.class.equals(annotation.annotationType())) {
              String key = ((QueryParam) annotation).name();
              queries.add(new AbstractMap.SimpleEntry<String, Object>(key, arg));
            } else if (HeaderParam.class.equals(annotation.annotationType())) {
              String key = ((HeaderParam) annotation).name();
              header.add(new AbstractMap.SimpleEntry<String, Object>(key, arg));
            } else if (PathParam.class.equals(annotation.annotationType())) {
              String key = ((PathParam) annotation).name();
              path.add(new AbstractMap.SimpleEntry<String, Object>(key, arg));
            } else if (FieldParam.class.equals(annotation.annotationType())) {
              String key = ((FieldParam) annotation).name();
              form.add(new AbstractMap.SimpleEntry<String, Object>(key, arg));
            } else if (PartParam.class.equals(annotation.annotationType())) {
              String key = ((PartParam) annotation).name();
              part.add(new AbstractMap.SimpleEntry<String, Object>(key, arg));
            }
          }
        } else {
          // Unannotated SimpleCallback arguments stay out of the body arguments but remain in
          // args.
          if (!(arg instanceof SimpleCallback)) {
            bodyArgs.add(arg);
          }
        }
      }
    }
    headerParams = buildMap(header);
    pathParams = buildMap(path);
    queryParams = buildMap(queries);
    partParams = buildMap(part);
    formParams = buildMap(form);
  }

  public RpcRequest(Context context, Uri uri, Map<String, String> baseParams,
                    Class<? extends RpcService> serviceClass, Method method, Object[] args) {
    // Uses the next counter value, so the first request created this way gets id 1.
    this(context, ID_COUNTER.incrementAndGet(), uri, baseParams, serviceClass, method, args);
  }

  public Object getId() {
    return id;
  }

  public Context getContext() {
    return context;
  }

  public Uri getUri() {
    return uri;
  }

  @Deprecated
  public void setUri(Uri uri) {
    if (uri == null) {
      throw new IllegalArgumentException("uri wasn't supposed to be null");
    }
    this.uri = uri;
  }

  @Deprecated
  public void setUri(String uri) {
    if (uri == null) {
      throw new IllegalArgumentException("uri wasn't supposed to be null");
    }
    setUri(Uri.parse(uri));
  }

  public Map<String, String> getBaseParams() {
    return baseParams;
  }

  public Class<? extends RpcService> getServiceClass() {
    return serviceClass;
  }

  public Method getMethod() {
    return method;
  }

  public Object[] getArgs() {
    return args;
  }

  public Object[] getBodyArgs() {
    // Returns a fresh array on each call; RpcInvocationHandler passes it to interceptor
    // constructors.
    return bodyArgs.toArray();
  }

  public Map<String, Object> getQueryParams() {
    return queryParams;
  }

  public Map<String, Object> getFormParams() {
    return formParams;
  }

  public Map<String, Object> getPathParams() {
    return pathParams;
  }

  public Map<String, Object> getPartParams() {
    return partParams;
  }

  public Map<String, Object> getHeaderParams() {
    return headerParams;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(uri.toString()).append(" ");
    builder.append(baseParams.toString()).append(" ");
    builder.append(serviceClass.getName()).append(".");
    builder.append(method.getName()).append("(").append(Arrays.toString(args)).append(")");
    return builder.toString();
  }

  /**
   * Folds collected entries into a map in one of three shapes. No entries gives an empty sorted
   * map. A single entry with an empty or null name is treated as a bag of parameters and expanded
   * into a sorted map. In every other case the entries keep insertion order and repeated names
   * collect into a list.
   */
  private Map<String, Object> buildMap(final List<Map.Entry<String, Object>> entries) {
    final Map<String, Object> map;
    if (entries.isEmpty()) {
      map = new TreeMap<String, Object>();
    } else if (1 == entries.size() && TextUtils.isEmpty(entries.get(0).getKey())) {
      Object object = entries.get(0).getValue();
      if (object instanceof Map) {
        // Copies the caller's map into key order, so later changes to the original are not seen.
        return new TreeMap<String, Object>((Map<String, ?>) object);
      } else {
        map = new TreeMap<String, Object>();
        try {
          JSONObject jsonObject = new JSONObject(gson.toJson(object));
          final Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            map.put(key, jsonObject.get(key));
          }
        } catch (JSONException e) {
          // ignore
        }
      }
    } else {
      // LinkedHashMap keeps entries in parameter order, unlike the sorted maps used in the other
      // two shapes.
      map = new LinkedHashMap<String, Object>();
      for (Map.Entry<String, Object> entry : entries) {
        final String key = entry.getKey();
        // Entries id=1 then id=2 give id=[1, 2], and a third id=3 appends to that list, giving [1,
        // 2, 3].
        if (map.containsKey(key)) {
          final Object object = map.get(key);
          final List<Object> list;
          if (object instanceof List) {
            list = (List<Object>) object;
          } else {
            list = new ArrayList<Object>();
            // keep the value collected earlier for this key
            list.add(object);
          }
          list.add(entry.getValue());
          // Needed when the list is new. For an existing list it stores the same object again, and
          // the key keeps its original position in the LinkedHashMap.
          map.put(key, list);
        } else {
          map.put(entry.getKey(), entry.getValue());
        }
      }
    }
    return map;
  }
}
