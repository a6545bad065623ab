package unnamed;

/**
 * Who and where the toggle requests are for: the user's uid, token and phone, the location and
 * city, and the request source. Any of them may be null when unknown.
 */
public interface ConfigListener {
    String getPhone();

    String getUid();

    String getToken();

    String getLat();

    String getLng();

    String getSource();

    String getCityId();
}
