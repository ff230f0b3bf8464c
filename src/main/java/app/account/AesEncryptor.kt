/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, using a key taken from the bytes of a
 * string resource. Returns the ciphertext as Base64 without line breaks, or null if any step
 * throws.
 */
package app.account

import android.util.Base64
import app.lifecycle.app
import com.lanzhou.government.office.R
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 与服务端约定的 AES 加密 (密钥: 字符串资源 aes_key), 结果为 Base64
 */
object AesEncryptor {

    fun encrypt(text: String): String? = try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // The resource's byte length must be a valid AES key size, or init throws and the caller
        // gets null.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(app.getString(R.string.aes_key).toByteArray(), "AES"))
        Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
