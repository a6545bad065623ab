/*
 * String constants for the feedback web pages: a JavaScript bridge name, four page URL prefixes
 * and one extra query parameter.
 */
package unnamed;

public class FeedbackConstants {
    public static final String jsBridgeName = "OmgJSBridge";
    /**
     * Each prefix ends in an empty ticket= parameter, so the ticket is appended directly after it
     * and bidParam may follow.
     */
    public static final String shakeTab1Url = "http://feedback.example/crm/feedback/feedbackh5/v2?tiyan_from=shake&tab=1&ticket=";
    public static final String zhongceTab1Url = "http://feedback.example/crm/feedback/feedbackh5/v2?tab=1&tiyan_from=zhongce&ticket=";
    public static final String shakeTab2Url = "http://feedback.example/crm/feedback/feedbackh5/v2?tiyan_from=shake&tab=2&ticket=";
    public static final String zhongceTab2Url = "http://feedback.example/crm/feedback/feedbackh5/v2?tab=2&tiyan_from=zhongce&ticket=";
    public static final String bidParam = "&tiyan_bid=";
}
