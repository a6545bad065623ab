/*
 * Builds request context from two sources: uid, token and phone come from the AccountStore bundle,
 * while latitude, longitude, source and city id come from ApolloActivator's static state, which
 * the location and city listeners update. The phone number is prefixed with its country code for
 * numbers outside +86.
 */
package unnamed;

import android.util.Log;

import com.didichuxing.apollo.sdk.swarm.ApolloActivator;

/**
 * 处理Apollo请求相关信息，包括uid, token, 经纬度, 城市id
 */
public class ContextInfoImpl implements ConfigListener {
    final ApolloActivator activator;
    final AccountStore accountStore;

    public ContextInfoImpl(ApolloActivator activator, AccountStore accounts) {
        this.activator = activator;
        this.accountStore = accounts;
    }

    @Override
    public String getPhone() {
        String phonecountrycode = accountStore.getBundle().getString("phonecountrycode");
        String phone = accountStore.getBundle().getString("phone");
        //日志打印（Apollo）
        Log.i("apollo", "phonecountrycode: " + phonecountrycode);
        // A null or empty phone, or a missing country code, leaves the phone value unchanged,
        // which may be null.
        if (phone != null && !phone.equals("") && phonecountrycode != null) {
            //国内手机的区号是+86, 国际手机为非+86号码 = 区号 + 手机号
            if (!phonecountrycode.equals("+86")) {
                // Example: code "+1" and phone "5551234" give "+1-5551234"; code "+86" keeps
                // "5551234" as it is.
                phone = phonecountrycode + "-" + accountStore.getBundle().getString("phone");
            }
        }
        //日志打印（Apollo）
        Log.i("apollo", "phone :" + phone);
        return phone;
    }

    @Override
    public String getUid() {
        return accountStore.getBundle().getString("uid");
    }

    @Override
    public String getToken() {
        return accountStore.getBundle().getString("token");
    }

    @Override
    public String getLat() {
        return ApolloActivator.getLat();
    }

    @Override
    public String getLng() {
        return ApolloActivator.getLng();
    }

    @Override
    public String getSource() {
        return ApolloActivator.getSource();
    }

    @Override
    public String getCityId() {
        return ApolloActivator.getCityId();
    }
}
