package unnamed;

/**
 * A hosted fragment that takes the back key over from its activity.
 */
public interface BackPressHandler {

    void onBackPressed();
}
