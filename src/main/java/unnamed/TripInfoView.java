package unnamed;

/**
 * The actions of a trip's detail page: its valuation rules and the feedback page, both hybrid pages.
 */
public interface TripInfoView {
    void openRules();

    void openFeedback();
}
