/*
 * Encodes a request as multipart/form-data. A Map body is used directly; any other object is first
 * turned into a map by BeanMapper. Each non-null entry becomes a part of the shared
 * MultipartBuilder, which then writes the whole message into memory. The boundary chosen in the
 * constructor is also used by getContentType, so the header matches the encoded body.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * 上传文件请求编码，提供multipart/form-data类型的支持，内部使用{@link MultipartBuilder}
 *
 */
public class MultipartRequestBody extends RequestBodyBase<Object> {

	private final MultipartBuilder multipartBuilder;

	public MultipartRequestBody(Type type, Object... params) {
		super(type, params);
		multipartBuilder = new MultipartBuilder();
		multipartBuilder.setCharset(MimeConstants.UTF_8);
        // 生成通信界限符
        multipartBuilder.setBoundary(MultipartBody2.generateBoundary());
	}

	@Override
	public String getContentType() {
		StringBuilder contentType = new StringBuilder();
		// 增加通信界限符
		contentType.append("multipart/form-data; boundary=");
		// Produces multipart/form-data; boundary=<boundary>, followed by the charset's name when
		// one is set.
		contentType.append(multipartBuilder.getBoundary());
		// 增加编码方式
		if (multipartBuilder.getCharset() != null) {
			contentType.append("; charset=").append(
					multipartBuilder.getCharset().name());
		}
		return contentType.toString();
	}

	@Override
	public InputStream toStream(Object body) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Any Map, whatever its key type, skips BeanMapper; keys become part names through
			// String.valueOf.
			if (body instanceof Map<?, ?>) {
				writeMap((Map<?, ?>) body, out);
			} else {
				writeObject(body, out);
			}
			// The whole encoded body, file contents included, is buffered in memory before the
			// stream is returned.
			return new ByteArrayInputStream(out.toByteArray());
		} finally {
			out.close();
		}
	}

	/**
	 * 获取内部{@link MultipartBuilder}对象
	 */
	MultipartBuilder getMultipartBuilder() {
		// Package access lets other classes add parts or change settings before toStream is
		// called.
		return multipartBuilder;
	}

	/**
         * 写入一个对象到输出流中
	 *
	 * @param body post对象
	 * @param out 输出流
	 * @throws IOException
	 */
	private void writeObject(Object body, ByteArrayOutputStream out) throws IOException {
		Map<?, ?> map = BeanMapper.toMap(body);
		writeMap(map, out);
	}

	/**
         * 把一个map形式的对象写入到输出流中
	 *
	 * @param params
	 *          a map contains all post params. File, InputStream and byte[]
	 *          values are added as binary parts, other values as text parts;
	 *          null values are skipped.
	 */
	private void writeMap(Map<?, ?> params, ByteArrayOutputStream out)
			throws IOException {
		// Text parts are tagged as text/plain with UTF-8 so that non-ASCII values keep their
		// characters.
		final ContentType textContentType = new ContentType(
				ContentType.TEXT_PLAIN.getMimeType(), MimeConstants.UTF_8);
		// 遍写入参数
		for (Object paramName : params.keySet()) {
			String name = String.valueOf(paramName);
			Object value = params.get(paramName);

			// Null values produce no part, so that field is absent from the body.
			if (value == null) {
				continue;
			}
            // 文件类型
			if (value instanceof File) {
				multipartBuilder.addPart(name, (File) value);
			} else if (value instanceof InputStream) {	//文件流
				multipartBuilder.addPart(name, (InputStream) value);
			} else if (value.getClass().isArray() &&
                    byte.class.equals(value.getClass().getComponentType())// 内容数组
            ){
				// Only byte[] reaches this branch; other primitive arrays such as int[] fall
				// through to the text branch.
				multipartBuilder.addPart(name, (byte[]) value);
			} else {	//普通参数，文本方式增加
				multipartBuilder.addPart(name, value, textContentType);
			}
		}
        // 参数编码，并写入到输出流中
		multipartBuilder.build().writeTo(out);
	}
}
