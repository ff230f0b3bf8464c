/*
 * Provides an encrypting AES cipher backed by an AndroidKeyStore key that requires user
 * authentication, for fingerprint use on API 23 and up. getCipher reuses the key stored under the
 * alias or creates it, initializes a CBC/PKCS7 cipher with it and returns null on any failure.
 */
package app.fingerprint

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * 指纹认证用的 AndroidKeyStore 密钥
 */
@RequiresApi(Build.VERSION_CODES.M)
class KeyStoreCipher(private val context: FragmentActivity) {

    /**
     * 需要指纹授权才能使用的 AES 加密 Cipher, 不可用时为 null
     */
    fun getCipher(keyName: String): Cipher? = try {
        // The AndroidKeyStore must be loaded, with a null parameter, before keys can be read.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // The package name is put in front of keyName to form the alias; the same keyName always
        // maps to the same stored key.
        val alias = context.packageName + keyName
        // An existing key is reused. Only when none exists under the alias is a new key generated,
        // fixed to CBC and PKCS7 padding for encryption and decryption.
        val key = keyStore.getKey(alias, null) as? SecretKey ?: KeyGenerator
            .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            .apply {
                init(
                    KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setUserAuthenticationRequired(true)
                        .build()
                )
            }.generateKey()
        // The transformation matches the block mode and padding fixed for the key; with a mismatch
        // init would throw. In encrypt mode the cipher picks its own IV.
        Cipher.getInstance("AES/CBC/PKCS7Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
    } catch (e: Exception) {
        // If the stored key exists but init throws, null is returned and the stored key is kept.
        null
    }
}
