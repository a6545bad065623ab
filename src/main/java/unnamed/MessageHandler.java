package unnamed;

import android.content.Context;

import com.didichuxing.sofa.message.model.ExtraEntity;
import com.didichuxing.sofa.message.model.MessageBodyEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Takes in one pushed message: its extras (MessageBodyEntity.getExtraEntity: type, page, buttons, spoken text) are
 * stored in the EXTRA table under the message id, and its title and text are kept with the JSON
 * body for MessageUtil.showNotification.
 */
public class MessageHandler {
    private final MessageBodyEntity body;
    private final Context context;
    private final String json;

    public MessageHandler(MessageBodyEntity body, Context context, String json) {
        this.body = body;
        this.context = context;
        this.json = json;
    }

    public void execute() {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        ExtraEntity extra = body.getExtraEntity();
        if (extra != null) {
            extra.setId(rowId(body.getMsgId()));
            DaoSession.get(context).getExtraDao().insertOrReplace(extra);
        }
        MessageUtil.keep(body.getMsgId(), text(message, "title"), text(message, "content"), json);
    }

    private static Long rowId(String msgId) {
        try {
            return Long.valueOf(msgId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(JsonObject message, String name) {
        JsonElement value = message.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
