package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersistentStoreTest {

    @Test
    public void storedValueComesBackFromDiskInANewStore() {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        OrderMoneyInfoEntity saved = new OrderMoneyInfoEntity();
        saved.setOrderCount(7);
        saved.setBalance(12.5);
        OrderMoneyStore.create().save(saved);

        OrderMoneyInfoEntity loaded = OrderMoneyStore.create().load();
        assertEquals(7, loaded.getOrderCount());
        assertEquals(12.5, loaded.getBalance(), 0);
    }

    @Test
    public void reopenedDiskCache2ReplaysItsJournalUpToTheLastFinishedLine() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dc2");
        DiskCache2 cache = DiskCache2.open(dir, 1024);
        cache.put("a", new byte[] {1});
        cache.put("b", new byte[] {2, 3});
        cache.remove("a");
        cache.close();
        try (FileOutputStream journal = new FileOutputStream(new File(dir, "journal"), true)) {
            journal.write("CLEAN a 1".getBytes("UTF-8"));
        }

        cache = DiskCache2.open(dir, 1024);
        assertArrayEquals(new byte[] {2, 3}, cache.get("b"));
        assertNull(cache.get("a"));
        cache.close();
    }
}
