/*
 * Reads a whole response stream into a String.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * 文本内容解析器
 *
 */
public class TextResponseParser extends ResponseParserBase<Object> {

    public TextResponseParser(Type type, Object... params) {
        super(type, params);
    }

    @Override
    public Object parse(InputStream stream) throws IOException {
        // The Type and params from the base class are ignored; the result is always a String.
        return parseText(stream);
    }

    /**
     * 将输入流读取成字符串
     * @param stream 输入流
     * @return
     * @throws IOException
     */
    public String parseText(InputStream stream) throws IOException {
        // InputStreamReader uses the platform default charset. readText closes the reader, which
        // also closes the underlying stream.
        return StreamUtils.readText(new InputStreamReader(stream));
    }

    @Override
    public String getContentType() {
        return "application/text";
    }
}
