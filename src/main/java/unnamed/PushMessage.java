package unnamed;

/**
 * One message from a push channel: its payload and, for the long connection, the topic (the
 * message type's number) it came under; Getui pass-through messages carry no topic.
 */
public class PushMessage {
    private byte[] data;
    private String topic;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
