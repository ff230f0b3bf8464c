package com.selveto.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
  证书校验交给系统默认的信任管理器
  */
public class HttpManager$1 implements X509TrustManager {

    public final HttpManager this$0;

        public HttpManager$1(HttpManager paramHttpManager) {
            this.this$0 = paramHttpManager;
        }

        // 取系统默认的X509信任管理器
        private static X509TrustManager defaultTrustManager() throws CertificateException {
            try {
                // Builds a factory from the platform's default trust store. A null KeyStore
                // selects the system certificates.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wraps setup failures so callers see only CertificateException, which rejects the
                // handshake.
                throw new CertificateException(e);
            }
            // Reached when no X509 manager is available. The connection is then refused.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each check builds a fresh default manager, so every handshake is judged by the
            // system trust store.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }
}
