package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;

/**
 * A request body held in memory; each write sends a copy, so a retried call sends it again.
 */
class BufferRequestBody extends RequestBody {
  final HttpInvoker invoker;
  private final MediaType contentType;
  private final Buffer buffer;

  BufferRequestBody(HttpInvoker invoker, MediaType contentType, Buffer buffer) {
    this.invoker = invoker;
    this.contentType = contentType;
    this.buffer = buffer;
  }

  @Override
  public MediaType contentType() {
    return contentType;
  }

  @Override
  public long contentLength() {
    return buffer.size();
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    sink.write(buffer.clone(), buffer.size());
  }
}
