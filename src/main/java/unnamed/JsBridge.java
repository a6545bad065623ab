package unnamed;

/**
 * The object AfantyWebActivity's page sees under FeedbackConstants.jsBridgeName; the generic page
 * calls nothing on it, and answers go back to the page through JsCallback.
 */
public class JsBridge {
}
