/*
 * Callable that, while holding the DiskCache2 monitor, writes the cache journal and, when
 * needsCompaction reports true, compacts and resets operationCount to zero; it returns at once
 * when journal is null.
 */
package unnamed;

import java.util.concurrent.Callable;

class FlushTask2 implements Callable<Void> {
      final DiskCache2 cache;

      FlushTask2(DiskCache2 cache) {
        this.cache = cache;
      }

    @Override
    public Void call() throws Exception {
        return flush();
        }

        public Void flush() throws Exception {
          synchronized (cache) {
            if (null == cache.journal) {
              return null;
            }
            cache.writeJournal();
              if (cache.needsCompaction()) {
                  cache.compact();
                  cache.operationCount = 0;
              }
          }
          return null;
        }
}
