/*
 * X509 trust manager that forwards client and server checks to the platform's default X509 trust
 * manager, looked up once per instance. When none is found, every check throws
 * CertificateException and the accepted issuer list is empty.
 * BankCardAuthorizer.trustAllSslCertificates installs it as the HttpsURLConnection default.
 */
package app.crypto.desede;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    private final X509TrustManager platform = platformTrustManager();

    /**
     * A null KeyStore makes the factory use the system trust store; the first X509 manager is
     * returned, or null when there is none or on GeneralSecurityException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        if (platform == null) {
            throw new CertificateException("No default trust manager available");
        }
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        if (platform == null) {
            throw new CertificateException("No default trust manager available");
        }
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
    }
}
