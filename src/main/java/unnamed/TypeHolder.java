/*
 * Open subclass of Gson's TypeToken, so a generic type can be captured by an anonymous subclass.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class TypeHolder<T> extends TypeToken<T> {

}
