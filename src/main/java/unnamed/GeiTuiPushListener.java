/*
 * Receives GEITUI_PUSH messages and parses their payload as JSON into a MessageBodyEntity. It then
 * runs a MessageHandler on the entity and shows a notification for its message id.
 */
package unnamed;

import android.content.Context;

import com.didi.sdk.push.manager.DPushType;
import com.didichuxing.sofa.message.model.MessageBodyEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class GeiTuiPushListener implements PushListener {
    final PushInitializer owner;
    final Context context;

    GeiTuiPushListener(PushInitializer owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public DPushType getPushType() {
        return DPushType.GEITUI_PUSH;
    }

    @Override
    public void onMessage(PushMessage message) {
        if (message != null && message.getData() != null) {
            try {
                // The payload bytes are decoded with the platform default charset, and the raw
                // text goes to the handler along with the parsed entity.
                String jsonType = new String(message.getData());
                MessageBodyEntity response = new Gson().fromJson(new String(message.getData()), MessageBodyEntity.class);
                // Gson returns null for an empty payload; in that case nothing is handled or
                // shown.
                if (response != null) {
                    MessageHandler messageHandler = new MessageHandler(response, context, jsonType);
                    messageHandler.execute();
                    MessageUtil.showNotification(response.getMsgId());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getTopic() {
        return null;
    }
}
