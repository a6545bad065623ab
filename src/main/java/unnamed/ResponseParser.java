package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Response parser
 * 请求响应内容解析器，负责将响应内容通过处理，转化成相应的对象
 *
 */
public interface ResponseParser<T> {
    /**
     * 解析返回流
     * @param stream 网络响应体
     * @return 转换对象
     * @throws IOException
     */
	T parse(InputStream stream) throws IOException;

}
