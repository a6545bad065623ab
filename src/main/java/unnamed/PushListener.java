package unnamed;

import com.didi.sdk.push.manager.DPushType;

/**
 * Receives the messages of one push channel from PushDispatcher: those under its topic, or all of
 * the channel's when the topic is null.
 */
public interface PushListener {
    DPushType getPushType();

    void onMessage(PushMessage message);

    String getTopic();
}
