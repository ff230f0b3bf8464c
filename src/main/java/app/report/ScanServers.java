package app.report;

/**
 * Base addresses of the card-scan SDKs' licence server and update-report server.
 */
public final class ScanServers {
    /**
     * Not final, so any code can reassign both before use.
     */
    public static String licenceServer = "http://127.0.0.1:18091";
    public static String updateServer = "http://127.0.0.1:18091";
}
