/*
 * Starts the push connection for the current user and acts as the TENCENT_PUSH listener. The
 * singleton registers with UserSession when it is created, and each AuthenticationChangeEvent
 * reruns start. start reads the token, user id and phone from the session and configures
 * PushClient. It then initialises the dispatcher, adds this listener, and runs the notification,
 * account and GeiTui setup. A missing token destroys the client instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.net.rpc.annotation.ThreadType;
import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.push.tencent.protobuffer.PushMessageType;
import com.didichuxing.sofa.business.login.event.AuthenticationChangeEvent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PushManager implements PushListener {
  private static final TaggedLogger LOGGER = LoggerFactory2.getLogger("PushManager");

  /**
   * 获取PushManager单例
   *
   * @return pushManager Instance.
   */
  public static final synchronized PushManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Runs once, from InstanceHolder, so the session registration also happens once.
   */
  private PushManager() {
    UserSession.getInstance().register(this);
  }

  @Subscribe
  public void onEvent(final AuthenticationChangeEvent ev) {
    // Restarts on every authentication change with the event's context; if the session then has no
    // token, start destroys the client.
    start(ev.getContext());
  }

  @Override
  public DPushType getPushType() {
    return DPushType.TENCENT_PUSH;
  }

  @Override
  public void onMessage(PushMessage message){
  }

  @Override
  public String getTopic() {
    // The topic is the numeric value of the message-center notification request type, written as a
    // decimal string.
    return String.valueOf(PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue());
  }

  /**
   * 启动推送服务
   *
   * @param context 上下文
   */
  public void start(Context context) {
    UserSession userSession = UserSession.getInstance();
    String token = userSession.getToken();
    // Only a missing token destroys the client. A missing user id or phone just returns and leaves
    // any existing client as it is.
    if (TextUtils.isEmpty(token)) {
      LOGGER.debug("Token not found");
      PushClient.getInstance().destroy();
      return;
    }
    String uid = userSession.getUserId();
    if (TextUtils.isEmpty(uid)) {
      LOGGER.debug("User id not found");
      return;
    }
    String phone = userSession.getPhone();
    if (TextUtils.isEmpty(phone)) {
      LOGGER.debug("Phone not found");
      return;
    }
    LOGGER.debug("Token present");
    LOGGER.debug("Phone %s", phone);
    LOGGER.debug("Uid   %s", uid);
    PushClient.PushSettings settings =
        new PushClient.PushSettings.SettingsBuilder()
            .setPhone(phone)
            .setToken(token)
            .setPushIp(PushServerSetting.host("push.example"))
            .setPushPort(PushServerSetting.port("25264"))
            .build();
    // Settings are applied before the dispatcher is initialised and listeners are added.
    PushClient.getInstance().setSettings(settings);
    ReconnectManager.getInstance().setContext(context);
    PushDispatcher.getInstance().initialize2(context);
    PushDispatcher.getInstance().setDebugMode(true);
    PushDispatcher.getInstance().addListener(this);
    PushNotificationSetup.init(context);
    PushAccountSetup.init(context);
    // Runs last and adds a GeiTui listener, so every start adds one more.
    PushInitializer.getInstance().start(context);
  }

  /**
   * Declares a JSON POST to /p_cidcollector. The properties go in as a header parameter, and the
   * String callback runs on the main thread.
   */
  public interface CidCollectorApi extends RpcService {
    /** 上报 client id * */
    @ResponseParser2(parser = JsonResponseParser.class)
    @UrlPath(path = "/p_cidcollector")
    @BodyConverter(converter = JsonRequestBody.class)
    @PostV2
    void report(
            @HeaderParam(name = "") Map<String, Object> properties,
            @RunOn(thread = ThreadType.MAIN) SimpleCallback<String> callback);
  }

  /** 高效内部类安全单例 */
  static final class InstanceHolder {
    /**
     * Created on the first getInstance call; the synchronized getInstance adds locking on top of
     * this one-time initialisation.
     */
    private static final PushManager INSTANCE = new PushManager();

    private InstanceHolder() {}
  }
}
