/*
 * Holds the target Type and extra parameters shared by response parsers; subclasses supply parse
 * and the Content-Type they expect.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * 响应内容解析器的基础抽象类
 *
 */
public abstract class ResponseParserBase<T> implements ResponseParser<T> {
    private final Type type;
    private final Object[] params;

    public ResponseParserBase(Type type, Object... params) {
        this.type = type;
        // A null varargs array is replaced by an empty one, so getParams never returns null.
        this.params = params == null ? new Object[0] : params;
    }

    /**
     * 目标类型，用于泛型参数
     * @return
     */
    public Type getType() {
        return type;
    }

    /**
     * 扩展参数
     * @return
     */
    public Object[] getParams() {
        return params;
    }

    /**
     * 必须返回一个正确的Content-Type
     * @return
     */
    public abstract String getContentType();
}
