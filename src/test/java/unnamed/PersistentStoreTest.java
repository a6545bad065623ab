/*
 * Saves order money info through one OrderMoneyStore and reads it back through a second, newly
 * created store, so the values must outlive the instance that wrote them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentStoreTest {

    @Test
    public void storedValueComesBackFromDiskInANewStore() {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        OrderMoneyInfoEntity saved = new OrderMoneyInfoEntity();
        saved.setOrderCount(7);
        saved.setBalance(12.5);
        OrderMoneyStore.create().save(saved);

        // A second create() call, so the values have to come back from storage and not from the
        // store that saved them.
        OrderMoneyInfoEntity loaded = OrderMoneyStore.create().load();
        assertEquals(7, loaded.getOrderCount());
        assertEquals(12.5, loaded.getBalance(), 0);
    }
}
