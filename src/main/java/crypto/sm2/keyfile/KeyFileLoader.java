/*
 * Loads a PKCS#12 store from a file path, a stream or a byte array with one password, then returns
 * the first private key or all certificates in it. load and loadCertificates each rebuild the
 * store from the source, so setSource and setPassword must come first.
 */
package crypto.sm2.keyfile;

import app.cert.CertificateHolder;
import app.crypto.CryptoSdkException;
import crypto.util.FileUtils;
import crypto.util.KeyStoreLoader;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Reads a PFX (PKCS#12) file: its private key and certificates, unlocked with the password.
 */
public class KeyFileLoader {
    /**
     * The last setSource call wins; keyStore tells the kinds apart by type.
     */
    public Object source;
    public char[] password;

    public void setSource(String path) {
        source = path;
    }

    public void setSource(InputStream in) {
        source = in;
    }

    public void setSource(byte[] data) {
        source = data;
    }

    public void setPassword(char[] password) {
        this.password = password;
    }

    private KeyStore keyStore() throws CryptoSdkException {
        try {
            byte[] data;
            if (source instanceof byte[]) {
                data = (byte[]) source;
            } else {
                // A stream opened from the path and a stream handed in are both closed once read.
                InputStream in = source instanceof String ? new FileInputStream((String) source) : (InputStream) source;
                try {
                    data = FileUtils.readStreamBytes(in);
                } finally {
                    in.close();
                }
            }
            // The same password unlocks the store here and each key entry in load.
            return KeyStoreLoader.loadPkcs12(data, new String(password));
        } catch (CryptoSdkException e) {
            throw e;
        } catch (Exception e) {
            // Only the message survives; the cause is not attached.
            throw new CryptoSdkException(e.getMessage());
        }
    }

    public PrivateKey load() throws CryptoSdkException {
        KeyStore store = keyStore();
        try {
            // Returns the key of the first alias, in the store's order, that holds a private key.
            for (Enumeration e = store.aliases(); e.hasMoreElements(); ) {
                Key key = store.getKey((String) e.nextElement(), password);
                if (key instanceof PrivateKey) {
                    return (PrivateKey) key;
                }
            }
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
        throw new CryptoSdkException("no private key in the pfx file");
    }

    public CertificateHolder[] loadCertificates() throws CryptoSdkException {
        KeyStore store = keyStore();
        List certs = new ArrayList();
        try {
            for (Enumeration e = store.aliases(); e.hasMoreElements(); ) {
                String alias = (String) e.nextElement();
                Certificate[] chain = store.getCertificateChain(alias);
                // An entry with a certificate but no chain counts as a chain of one.
                if (chain == null && store.getCertificate(alias) != null) {
                    chain = new Certificate[]{store.getCertificate(alias)};
                }
                // Chains are flattened in order, and a certificate that appears under more than
                // one alias is added each time.
                for (int i = 0; chain != null && i < chain.length; i++) {
                    certs.add(new CertificateHolder(chain[i].getEncoded()));
                }
            }
        } catch (Exception e) {
            throw new CryptoSdkException(e.getMessage());
        }
        return (CertificateHolder[]) certs.toArray(new CertificateHolder[certs.size()]);
    }
}
