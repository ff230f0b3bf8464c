/*
 * Encrypts or decrypts a whole message in one call, through the JCE cipher interface, using Bouncy
 * Castle's SM4 engine in CBC mode with PKCS7 padding. engineInit splits the caller's 32-byte key
 * into a 16-byte IV and a 16-byte SM4 key, then initializes the shared padded engine for the
 * chosen direction. engineDoFinal then runs the entire input through that engine. engineInit must
 * run before engineDoFinal, and engineGetOutputSize returns the size computed by the latest
 * engineDoFinal.
 */
package crypto.sm4;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class Sm4Cipher extends CipherSpi {
    /**
     * The engine fields form one chain: CBC wraps SM4 and the padded buffer wraps CBC, so
     * initializing engine configures all of them.
     */
    public BlockCipher blockCipher = new SM4Engine();
    public BlockCipher modeCipher = new CBCBlockCipher(blockCipher);
    public BlockCipherPadding blockPadding = new PKCS7Padding();
    public PaddedBufferedBlockCipher engine = new PaddedBufferedBlockCipher(modeCipher,blockPadding);
    /**
     * SM4 works on 16-byte blocks, so this is 16.
     */
    public int blockSize = blockCipher.getBlockSize();
    public boolean encrypt;
    public int outputSize;
    /**
     * These are only stored; the CBC and PKCS7 chain above stays the same whatever they hold.
     */
    public String mode;
    public String padding;
    public byte[] key;
    public byte[] iv;

    public Sm4Cipher(){
        super();
    }
    @Override
    public AlgorithmParameters engineGetParameters() {
        return null;
    }

    @Override
    public byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen) throws IllegalBlockSizeException, BadPaddingException {
        try {
            // Encrypting 20 bytes gives 32, room for the padded final block; decrypting 32 bytes
            // also gives 32, because the padding has not been stripped yet.
            outputSize =  engine.getOutputSize(inputLen);
            byte[] tmp = new byte[outputSize];
            int ret = engine.processBytes(input, inputOffset, inputLen, tmp, 0);
            // doFinal writes the last padded block, or strips the padding when decrypting, and
            // resets the engine, so the next call starts again from the IV.
            ret += engine.doFinal(tmp, ret);
            // Decrypting 32 bytes that hold 20 bytes of plaintext gives ret 20, so only those 20
            // bytes are copied out.
            if (ret < inputLen)
            {
                byte[] ret2 = new byte[ret];
                System.arraycopy(tmp, 0, ret2, 0, ret);
                return ret2;
            }
            return tmp;
        } catch (InvalidCipherTextException n) {
            // Bouncy Castle reports bad padding this way during decryption, and it is rethrown as
            // the JCE type.
            throw new BadPaddingException(n.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (DataLengthException d) {
            // Raised for input whose length does not suit the block size, such as decrypting 20
            // bytes.
            throw new IllegalBlockSizeException(d.getMessage());
        }
        return null;
    }

    @Override
    public int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        return 0;
    }

    @Override
    public byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
        return null;
    }

    @Override
    public int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset) throws ShortBufferException {
        return 0;
    }

    @Override
    public int engineGetBlockSize() {
        return blockSize;
    }

    @Override
    public byte[] engineGetIV() {
        return iv;
    }

    @Override
    public int engineGetKeySize(Key key) throws InvalidKeyException {
        // Only a 32-byte encoding passes, which is the IV-plus-key layout that engineInit splits.
        byte[] k = key.getEncoded();
        int len = k.length;
        if (32 != len)
            throw new InvalidKeyException("key must be 32 bytes");
        return 16;
    }

    @Override
    public int engineGetOutputSize(int inputLen) {
        return outputSize;
    }

    @Override
    public void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
        // Any other opmode leaves encrypt at its previous value, which is false on a new instance.
        if (Cipher.ENCRYPT_MODE == opmode)
        {
            encrypt = true;
        }
        else if (Cipher.DECRYPT_MODE == opmode)
        {
            encrypt = false;
        }
        SecretKeySpec secretKeySpec = null;
        if (key instanceof SecretKeySpec){
            secretKeySpec = (SecretKeySpec)key;
        }
        // The encoding must hold at least 32 bytes for the copies below, and any bytes past 32 are
        // ignored.
        byte[] k = secretKeySpec.getEncoded();
        // first 16 bytes are the IV, last 16 bytes the key
        iv = new byte[16];
        this.key = new byte[16];
        System.arraycopy(k, 0, iv, 0, 16);
        System.arraycopy(k, 16, this.key, 0, 16);
        //包装IV和密钥
        this.blockPadding.init(null);
        ParametersWithIV iv_key = new ParametersWithIV(new KeyParameter(this.key),iv);
        //初始化Eengine
        engine.init(encrypt,iv_key);
    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {

    }

    @Override
    public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {

    }

    @Override
    public void engineSetMode(String mode) throws NoSuchAlgorithmException {
        this.mode = mode;
    }

    @Override
    public void engineSetPadding(String padding) throws NoSuchPaddingException {
        this.padding = padding;
    }

}
