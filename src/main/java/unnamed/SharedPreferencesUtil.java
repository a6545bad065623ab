/*
 * Type-dispatching helpers over one private SharedPreferences file, named by PREFS_NAME. putValue
 * picks the editor method from the value's runtime class, and getValue picks the getter from the
 * class of the default. A value must therefore be read back with a default of the same type it was
 * stored as. Every write goes through EditorCompat.applyEditor, which prefers apply and falls back
 * to commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 提供数据存储简单方法
 */
public class SharedPreferencesUtil {

	/**
	 * 保存在手机里面的文件名
	 */
	public static final String PREFS_NAME = "share_data";

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void putValue(Context context, String key, Object object) {

		// A null key or value is ignored, so nothing is written and any existing entry is kept.
		if(object == null || key == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Other types, such as Double, are stored through toString. For example, 2.5d is saved
			// as the String "2.5" and must be read with a String default.
			editor.putString(key, object.toString());
		}

		EditorCompat.applyEditor(editor);
	}

	/**
	 * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getValue(Context context, String key,
			Object defaultObject) {
		// Stays null when the default is null or of an unsupported type such as Double, even if
		// the key exists.
		Object ret = null;
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		if (defaultObject instanceof String) {
			ret = sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			// If the key holds a different type than the default, SharedPreferences throws
			// ClassCastException. An example is a String saved by the toString branch.
			ret = sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			ret = sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			ret = sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			ret = sp.getLong(key, (Long) defaultObject);
		}

		return ret;
	}

	/**
	 * 移除某个key值已经对应的值
	 * 
	 * @param context
	 * @param key
	 */
	public static void removeValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);

		EditorCompat.applyEditor(editor);
	}

	/**
	 * 清除所有数据
	 * 
	 * @param context
	 */
	public static void clearAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();

		EditorCompat.applyEditor(editor);
	}

	/**
	 * 查询某个key是否存在
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean containsKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, ?> getAll2(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}

	/**
	 * 封装editor.apply()：异步操作但不一定成功，不可用时回退到同步的commit
	 */
	static class EditorCompat {
		/**
		 * Resolved once, when the class is initialized, and reused for every write.
		 */
		private static final Method APPLY_METHED = loadApplyMethed();

		private EditorCompat() {
		}

		private static Method loadApplyMethed() {
			Method method = null;
			try {
				// If Editor has no public apply, the field stays null and applyEditor always
				// commits.
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return method;
		}

		/**
		 * 优先使用apply方法，否则调用commit
		 * 
		 * @param editor
		 */
		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (APPLY_METHED != null) {
					// apply returns at once and writes in the background. commit blocks, and its
					// boolean result is ignored below.
					APPLY_METHED.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is missing or when the reflective call threw.
			editor.commit();
		}

	}

}
