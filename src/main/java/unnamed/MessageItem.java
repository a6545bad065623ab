package unnamed;

import com.didichuxing.sofa.message.template.NewsItemTemplate;
import com.google.gson.annotations.SerializedName;

/**
 * One message of the driver's message centre as the message server lists it: a push notice, a
 * news item or a payment notice, read or not.
 */
public class MessageItem {
    public static final int TYPE_PUSH = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_PAY = 3;

    @SerializedName("msg_id")
    private String msgId;
    private String title;
    private String content;
    private long ctime;
    @SerializedName("msg_type")
    private int msgType;
    private String url;
    private boolean read;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * The row layout: news and push notices with a text get the multipart row, without one the
     * single row; an unread push notice its own row, a payment notice the pay row.
     */
    public NewsItemTemplate getTemplate() {
        boolean single = content == null || content.isEmpty();
        if (msgType == TYPE_PAY) {
            return NewsItemTemplate.PUSH_PAY;
        }
        if (msgType == TYPE_NEWS) {
            return single ? NewsItemTemplate.NEWS_SINGLE : NewsItemTemplate.NEWS_MUTIPART;
        }
        if (!read) {
            return NewsItemTemplate.PUSH_MUTIPART_NOT_READ;
        }
        return single ? NewsItemTemplate.PUSH_SINGLE : NewsItemTemplate.PUSH_MUTIPART;
    }
}
