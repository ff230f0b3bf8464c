/*
 * Hostname verifier that forwards every check to the platform default verifier, captured once when
 * the class loads, and returns that answer unchanged.
 */
package app.crypto.desede;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return PLATFORM.verify(hostname, session);
    }
}
