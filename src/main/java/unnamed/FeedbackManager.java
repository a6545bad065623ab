package unnamed;

/**
 * Holds the feedback record that is on its way to the upload server; a successful upload clears it.
 */
public final class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private FeedbackRecord record;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setRecord(FeedbackRecord record) {
        this.record = record;
    }
}
