/*
 * Keeps the last order income entity as a JSON string under one key of a persistent store.
 * create() builds the store on the application context with the fixed STORE_NAME.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.sofa.account.pojo.OrderMoneyInfoEntity;
import com.google.gson.Gson;

/**
 * 存储订单收入信息本地缓存数据
 */
public class OrderMoneyStore extends PersistentStore {
    public static final String STORE_NAME = "OrderMoneyStore";

    private static final TaggedLogger LOG = LoggerFactory2.getLogger(OrderMoneyStore.class.getSimpleName());
    private static final String ACCOUNT_KEY = "account";

    protected OrderMoneyStore(Context context, String key) {
        super(context, key);
    }

    public static OrderMoneyStore create() {
        Context context = ContextProvider.get(Application.class);
        return new OrderMoneyStore(context, OrderMoneyStore.STORE_NAME);
    }

    public void save(OrderMoneyInfoEntity orderMoneyInfo) {
        // A new Gson is made on each call, and the whole entity is rewritten, replacing the
        // previous JSON.
        Gson gson = new Gson();
        put(ACCOUNT_KEY, gson.toJson(orderMoneyInfo));
    }

    public OrderMoneyInfoEntity load() {
        Gson gson = new Gson();
        String accountJson = (String) get(ACCOUNT_KEY);
        // Missing or empty text returns null. Text that Gson cannot parse is logged and also
        // returns null, so callers must handle null in both cases.
        if (!TextUtils.isEmpty(accountJson)) {
            try {
                return gson.fromJson(accountJson, OrderMoneyInfoEntity.class);
            } catch (Exception e) {
                LOG.error("Gson fromJson account e: " + e);
            }
        }
        return null;
    }
}
