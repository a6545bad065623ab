package unnamed;

/**
 * Where the push gateway is: the system property app.push (host:port, e.g. 127.0.0.1:8282)
 * replaces the host and port the code names; unset, they stand.
 */
public final class PushServerSetting {
    public static final String PROPERTY = "app.push";

    private PushServerSetting() {
    }

    public static String host(String host) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? host : server.substring(0, server.lastIndexOf(':'));
    }

    public static String port(String port) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? port : server.substring(server.lastIndexOf(':') + 1);
    }
}
