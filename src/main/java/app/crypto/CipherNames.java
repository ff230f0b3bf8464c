/*
 * Checks a cipher name against seven exact transformation strings, case-sensitively, so "sm2"
 * returns false.
 */
package app.crypto;

public class CipherNames {

    /**
     * A null name returns false before any equals call is made.
     */
    public static boolean isSupportedCipher(String cipherName){
        if(cipherName == null){
            return false;
        }

        return cipherName.equals("SM2") || cipherName.equals("RSA/ECB/PKCS1PADDING")
                || cipherName.equals("RC4")
                || cipherName.equals("DESede/ECB/PKCS7Padding")
                || cipherName.equals("DESede/CBC/PKCS7Padding")
                || cipherName.equals("SM4/CBC/PKCS7Padding")
                || cipherName.equals("SM4/ECB/PKCS7Padding");
    }
}
