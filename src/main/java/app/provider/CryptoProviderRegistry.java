package app.provider;

import app.crypto.CryptoException2;

import java.util.Hashtable;

public class CryptoProviderRegistry {
    public static final String SOFT_LIB = "JSOFT_LIB";
    private static final CryptoProviderRegistry instance = new CryptoProviderRegistry();

    public Hashtable providers = new Hashtable();

    public static CryptoProviderRegistry getInstance() {
        return instance;
    }

    public synchronized void register(String name, Object config) throws CryptoException2 {
        if (!SOFT_LIB.equals(name)) {
            throw new CryptoException2(CryptoException2.INIT, CryptoException2.INIT_DES + ": " + name);
        }
        if (!providers.containsKey(name)) {
            providers.put(name, new SoftCryptoProvider());
        }
    }

    public synchronized CryptoProvider getProvider(String name) {
        return (CryptoProvider) providers.get(name);
    }
}
