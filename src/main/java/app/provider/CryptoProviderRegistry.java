/*
 * Process-wide registry of crypto providers, keyed by name. Callers register before asking:
 * getProvider returns null for any name never registered.
 */
package app.provider;

import app.crypto.CryptoSdkException;

import java.util.Hashtable;

public class CryptoProviderRegistry {
    public static final String SOFT_LIB = "JSOFT_LIB";
    private static final CryptoProviderRegistry instance = new CryptoProviderRegistry();

    public Hashtable providers = new Hashtable();

    public static CryptoProviderRegistry getInstance() {
        return instance;
    }

    /**
     * Accepts only SOFT_LIB and throws INIT for any other name; config is not read. A repeated
     * registration keeps the existing SoftCryptoProvider instead of replacing it.
     */
    public synchronized void register(String name, Object config) throws CryptoSdkException {
        if (!SOFT_LIB.equals(name)) {
            throw new CryptoSdkException(CryptoSdkException.INIT, CryptoSdkException.INIT_DES + ": " + name);
        }
        if (!providers.containsKey(name)) {
            providers.put(name, new SoftCryptoProvider());
        }
    }

    /**
     * Hashtable.get throws NullPointerException when name is null.
     */
    public synchronized CryptoProvider getProvider(String name) {
        return (CryptoProvider) providers.get(name);
    }
}
