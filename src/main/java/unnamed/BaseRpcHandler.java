/*
 * Abstract RpcHandler base that stores an Android context and the URI schemes it serves, returns
 * null for the deprecated name and ignores proxy events. A single static thread pool, sized from
 * the processor count, is shared by every subclass.
 */
package unnamed;

import android.content.Context;

import com.didi.sdk.net.rpc.RpcServiceProxyEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseRpcHandler implements RpcHandler {
  protected static final int minPoolSize = 1;
  protected static final int cpuCount = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors the pool keeps 5 core threads and allows up to 9. Threads beyond the core
   * count start only once the 128-slot queue is full, and idle extra threads end after one second.
   */
  protected static final int corePoolSize = cpuCount + 1;
  protected static final int maxPoolSize = cpuCount * 2 + 1;
  protected static final ThreadFactory threadFactory = new RpcThreadFactory();
  protected static final ExecutorService executor = new ThreadPoolExecutor(
      corePoolSize, maxPoolSize,
      1L, TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>(128),
      threadFactory);

  private final Context context;
  private final String[] schemes;

  public BaseRpcHandler(Context context, String... schemes) {
    this.context = context;
    this.schemes = schemes;
  }

  public Context getContext() {
    return context;
  }

  @Override
  @Deprecated
  public String getName() {
    return null;
  }

  @Override
  public String[] getSchemes() {
    return schemes;
  }

  @Override
  public void onProxyEvent(RpcServiceProxyEvent event) {

  }
}
