package unnamed;

import java.util.UUID;

/**
 * Hands out new batches headed with who and where they come from: the app, its issue, the user and
 * device ids, the install id (oid), the session id (mid), the batch's sequence number and a
 * request id.
 */
public final class EventBatchPool {
    private EventBatchPool() {
    }

    public static EventBatch obtain() {
        EventBatch batch = new EventBatch();
        batch.putValue("pkg", Analytics.getApplication().getPackageName());
        batch.putValue("issue", Analytics.getIssue());
        batch.putValue("uid", Analytics.getUserId());
        batch.putValue("did", Analytics.getDeviceId());
        batch.putValue("oid", UserPrefs.getUuid());
        batch.putValue("mid", UserPrefs.getMid());
        batch.putValue("seq", UserPrefs.nextSeq("seq"));
        batch.putValue("rid", UUID.randomUUID().toString());
        return batch;
    }
}
