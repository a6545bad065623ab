package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the RPC pool's threads "rpc-1", "rpc-2"...; they don't keep the process alive.
 */
class RpcThreadFactory implements ThreadFactory {
  private final AtomicInteger count = new AtomicInteger();

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = new Thread(r, "rpc-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
