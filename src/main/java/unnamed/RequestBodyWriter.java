package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * 请求body输出接口
 *
 */
public interface RequestBodyWriter<T> {
    /**
     * 将对象转化为输入流
     * @param t 对象
     * @return 对象body对应的输入流
     * @throws IOException
     */
	InputStream toStream(T t) throws IOException;
}
