package cfca.sadk.lib.crypto.jni;

import app.provider.CryptoProvider;

/**
 * Stand-in for the SDK's native (JNI) crypto library provider. The native library is not available here, so this
 * type is never instantiated and the SDK's "provider instanceof JNISoftLib" branches are not taken.
 */
public abstract class JNISoftLib implements CryptoProvider {
}
