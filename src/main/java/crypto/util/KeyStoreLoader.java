package crypto.util;

import app.crypto.CryptoSdkException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * The helper module to load public/private keys from key store
 *
 */
public class KeyStoreLoader {

    /**
     * get a PKCS12 key store
     *
     * @param pk12        in bytes
     * @param pk12Password key store password
     * @return KeyStore
     * @throws Exception
     */
    public static KeyStore loadPkcs12(byte[] pk12, String pk12Password) throws Exception {
        InputStream fis = null;
        KeyStore keystore = null;

        try {
            keystore = KeyStore.getInstance("PKCS12");
            char[] nPassword = null;
            // A null, empty or whitespace-only password loads with a null password, and
            // KeyStore.load then skips the integrity check.
            if ((pk12Password == null) || pk12Password.trim().equals("")) {
                nPassword = null;
            } else {
                nPassword = pk12Password.toCharArray();
            }
            // A null pk12 fails here and is reported through the CryptoSdkException below.
            fis = new ByteArrayInputStream(pk12);
            keystore.load(fis, nPassword);
        }
        catch (Exception e) {
            // The original exception is not chained, so only its message survives.
            throw new CryptoSdkException("can not init the PKCS12 keyStore:" + e.getMessage());
        }
        finally {
            if (fis != null)
                fis.close();
        }
        return keystore;
    }

    /**
     * get a JKS key store
     *
     * @param keyStore   the path of the key store
     * @param ksPassword key store password
     * @return KeyStore
     * @throws Exception
     */
    public static KeyStore loadJks(String keyStore, String ksPassword) throws Exception {
        KeyStore trustStore = null;
        FileInputStream fis = null;
        try {
            trustStore = KeyStore.getInstance("JKS");
            fis = new FileInputStream(keyStore);
            // A null ksPassword throws here and is reported as a CryptoSdkException.
            trustStore.load(fis, ksPassword.toCharArray());
        }
        catch (Exception e) {
            throw new CryptoSdkException("can not get the JKS keyStore:" + e.getMessage());
        }
        finally {
            if (fis != null)
                fis.close();
        }
        return trustStore;
    }

    /**
     * The caller's stream is always closed, whether loading succeeds or fails.
     */
    public static KeyStore loadJksFromStream(InputStream fis, String ksPassword) throws Exception {
        KeyStore trustStore = null;
        try {
            trustStore = KeyStore.getInstance("JKS");
            // A null stream reaches KeyStore.load, which treats it as a request for an empty
            // store.
            trustStore.load(fis, ksPassword.toCharArray());
        }
        catch (Exception e) {
            throw new CryptoSdkException("can not get the JKS keyStore:" + e.getMessage());
        }
        finally {
            if (fis != null)
                fis.close();
        }
        return trustStore;
    }
}
