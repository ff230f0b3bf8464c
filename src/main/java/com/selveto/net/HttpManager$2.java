package com.selveto.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
  主机名校验交给系统默认的校验器
  */
public class HttpManager$2 implements HostnameVerifier {

    public final HttpManager this$0;

        public HttpManager$2(HttpManager paramHttpManager) {
            this.this$0 = paramHttpManager;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Defers to the platform default, so hostnames are checked exactly as on a plain
            // HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
}
