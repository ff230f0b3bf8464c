/*
 * Generates SM4 keys as 32 bytes from a SecureRandom, wrapped in a SecretKeySpec; this is the
 * length that Sm4Cipher splits into an IV and a key. Both engineInit forms that take only a
 * SecureRandom replace the random source, and the size-based form accepts only 256. Initializing
 * with a parameter spec always throws.
 */
package crypto.sm4.keygen;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Sm4KeyGenerator extends KeyGeneratorSpi {
    public SecureRandom random = new SecureRandom();
    public byte[] key;
    public Sm4KeyGenerator(){
        super();
    }
    @Override
    public SecretKey engineGenerateKey() {
        // make 256 bit key
        key = new byte[32];

        // get random bits
        random.nextBytes(key);

        // wrap
        SecretKeySpec keySpec = new SecretKeySpec(key, "SM4");

        // done
        return keySpec;
    }

    @Override
    public void engineInit(SecureRandom random) {
        this.random = random;
    }

    @Override
    public void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("SM4 key generation does not work in this way");
    }

    @Override
    public void engineInit(int keysize, SecureRandom random) {
        // 256 bits equals the 32 bytes that engineGenerateKey produces.
        if(keysize != 256){
            throw new InvalidParameterException("Wrong keysize: must be 256");
        }
        this.random = random;
    }
}
