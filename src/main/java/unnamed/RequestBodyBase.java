/*
 * Holds the target Type and extra parameters shared by request body writers; subclasses supply
 * toStream and the Content-Type.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 请求body输出基础类
 *
 */
public abstract class RequestBodyBase<T> implements RequestBodyWriter<T> {
    private final Type type;
    private final Object[] params;

    public RequestBodyBase(Type type, Object... params) {
        this.type = type;
        // A null varargs array becomes an empty one, so getParams never returns null.
        this.params = params == null ? new Object[0] : params;
    }

    public Type getType() {
        return type;
    }

    public Object[] getParams() {
        return params;
    }

    public abstract String getContentType();

}
