/*
 * Static helpers that load private keys from streams, paths, byte arrays and JKS key stores, build
 * SM2 key objects from raw values, and generate keys and key pairs through a CryptoProvider. The
 * KeyFileLoader methods set a source and a password and then call load. The container methods read
 * all the bytes, decode them if Base64Format detects Base64, parse one ASN.1 object and decrypt it
 * as an Sm2KeyFile with the password. Container and key store failures are rethrown as
 * CryptoSdkException carrying only the message, while the key pair generators swallow every
 * exception and return null.
 */
package app.crypto.util;

import app.crypto.CipherSpec;
import app.crypto.CryptoSdkException;
import app.provider.CryptoProvider;
import app.crypto.sm2.Sm2PrivateKey;
import app.crypto.sm2.Sm2PublicKey;
import crypto.sm2.keyfile.KeyFileLoader;
import crypto.sm2.encoding.Base64Format;
import crypto.sm2.keyfile.Sm2KeyFile;
import crypto.util.KeyStoreLoader;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.util.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;

public class KeyUtils {

    /**
     * A null password throws NullPointerException at toCharArray before anything is read; the
     * source and password are both set before load runs.
     */
    public static PrivateKey readPrivateKey(final InputStream in, final String password) throws CryptoSdkException {
        KeyFileLoader loader = new KeyFileLoader();

        loader.setSource(in);
        loader.setPassword(password.toCharArray());

        return loader.load();
    }

    public static Sm2PrivateKey readContainerFromPath(final String fileName, final String password) throws CryptoSdkException {
        ASN1InputStream in = null;
        FileInputStream input = null;

        try {
            input = new FileInputStream(fileName);

            byte[] container = new byte[input.available()];

            input.read(container);
            // The stream is closed here and again in finally; closing a FileInputStream a second
            // time has no effect.
            input.close();
            
            // Input detected as Base64 is normalized and decoded before parsing; other input is
            // parsed as binary as it stands. For example, a file of Base64 text takes the decode
            // path, while a binary DER file skips it.
            if (Base64Format.isBase64(container)) {
                container = Base64Utils.decodeIfEncoded(Base64Format.normalize(container));
            }
            
            ByteArrayInputStream inputB = new ByteArrayInputStream(container);
            
            in = new ASN1InputStream(inputB);

            // Only the first ASN.1 object is read, so any bytes after it are ignored.
            return Sm2KeyFile.fromObject(in.readObject()).decryptPrivateKey(password);
        }
        catch(Exception ex) {
            // Every failure, including IOException and parse errors, becomes CryptoSdkException
            // carrying only the message; the original cause and stack trace are not kept.
            throw new CryptoSdkException(ex.getMessage());
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // An exception thrown while closing the ASN.1 stream is raised from finally,
                    // so it replaces any exception or return value from the try block.
                    throw new CryptoSdkException(e.getMessage());
                }
            }
        }
    }

    /**
     * Delegates to readContainerFromPath with no extra step.
     */
    public static Sm2PrivateKey readSm2PrivateKey(final String fileName, final String password) throws CryptoSdkException {
        return readContainerFromPath(fileName, password);
    }

    /**
     * Delegates to readPrivateKeyFromPath, so this overload and the InputStream overload differ
     * only in the source handed to KeyFileLoader.
     */
    public static PrivateKey readPrivateKey(final String path, final String password) throws CryptoSdkException {
        return readPrivateKeyFromPath(path, password);
    }

    public static PrivateKey readPrivateKeyFromPath(final String path, final String password) throws CryptoSdkException {
        KeyFileLoader loader = new KeyFileLoader();

        loader.setSource(path);
        loader.setPassword(password.toCharArray());

        return loader.load();
    }

    public static PrivateKey readPrivateKeyFromStore(final String fileName, final String aliasName, final String password) throws CryptoSdkException {
        try {
            // The same password unlocks both the store and the entry under aliasName. An entry
            // that is not a private key fails the cast and is reported as CryptoSdkException.
            return (PrivateKey)KeyStoreLoader.loadJks(fileName, password).getKey(aliasName, password.toCharArray());
        }
        catch(Exception ex) {
            throw new CryptoSdkException(ex.getMessage());
        }
    }

    /**
     * Same as readPrivateKeyFromStore, but the store is read from the stream, which this method
     * does not close.
     */
    public static PrivateKey readPrivateKeyFromStoreStream(final InputStream in, final String aliasName, final String password) throws CryptoSdkException {
        try {
            return (PrivateKey)KeyStoreLoader.loadJksFromStream(in, password).getKey(aliasName, password.toCharArray());
        }
        catch(Exception ex) {
            throw new CryptoSdkException(ex.getMessage());
        }
    }

    /**
     * Same loader sequence as the other readPrivateKey methods, with the raw bytes as the source.
     */
    public static PrivateKey readPrivateKeyFromBytes(byte[] keyValue, final String password) throws CryptoSdkException {
        KeyFileLoader loader = new KeyFileLoader();

        loader.setSource(keyValue);
        loader.setPassword(password.toCharArray());

        return loader.load();
    }

    /**
     * x and y are passed straight to Sm2PublicKey in the same order.
     */
    public static Sm2PublicKey createPublicKey(final byte[] x, final byte[] y) {
        return new Sm2PublicKey(x, y);
    }

    /**
     * d, x and y are passed on unchanged, and nothing checks that d matches the point given by x
     * and y.
     */
    public static Sm2PrivateKey createPrivateKey(final byte[] d, final byte[] x, final byte[] y) {
        return new Sm2PrivateKey(d, x, y);
    }

    public static Sm2PrivateKey readContainer(final InputStream in, final String password) throws CryptoSdkException {
        ASN1InputStream input = null;

        try {
            // readAll consumes the stream to its end, so the caller's stream cannot be read again
            // afterwards.
            byte[] data = Streams.readAll(in);

            if (Base64Format.isBase64(data)) {
                data = Base64Utils.decodeIfEncoded(Base64Format.normalize(data));
            }
            
            ByteArrayInputStream inputB = new ByteArrayInputStream(data);
            
            input = new ASN1InputStream(inputB);

            return Sm2KeyFile.fromObject(input.readObject()).decryptPrivateKey(password);
        }
        catch(Exception ex) {
            throw new CryptoSdkException(ex.getMessage());
        }
        finally
        {
            try {
                // in.close() is not null-guarded; a null stream fails earlier when it is read and
                // again here with NullPointerException.
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // As in readContainerFromPath, an exception from this close overrides the
                    // result of the try block.
                    throw new CryptoSdkException(e.getMessage());
                }
            }
        }
    }

    /**
     * keyValue is only read in this method; when it is not Base64, that same array is wrapped and
     * parsed directly.
     */
    public static Sm2PrivateKey readContainerFromBytes(byte[] keyValue, final String password) throws CryptoSdkException {
        ASN1InputStream in = null;

        try {
            byte[] data = keyValue;

            if (Base64Format.isBase64(data)) {
                data = Base64Utils.decodeIfEncoded(Base64Format.normalize(data));
            }
            
            ByteArrayInputStream inputB = new ByteArrayInputStream(data);
            
            in = new ASN1InputStream(inputB);

            return Sm2KeyFile.fromObject(in.readObject()).decryptPrivateKey(password);
        }
        catch(Exception ex) {
            throw new CryptoSdkException(ex.getMessage());
        }
        finally
        {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    throw new CryptoSdkException(e1.getMessage());
                }
            }
        }
    }
    
    /**
     * Always requests 256 bits. Any exception, including a provider error or a null spec or
     * provider, is swallowed and null is returned, so callers must check for null.
     */
    public static KeyPair generateDefaultKeyPair(final CipherSpec spec, final CryptoProvider cProvider)
    {
        try {
            KeyPair kp = cProvider.generateKeyPair(spec, 256);
            
            return kp;
        }
        catch(Exception ex) {
        	
        }
        
        return null;
    }

    /**
     * Same swallow-and-return-null behaviour as above, but with the caller's keySize passed to the
     * provider unchecked.
     */
    public static KeyPair generateKeyPairOfSize(final CipherSpec spec, final int keySize, final CryptoProvider cProvider) {
        try {
            KeyPair kp = cProvider.generateKeyPair(spec, keySize);
            
            return kp;
        }
        catch(Exception ex) {
        	
        }
        
        return null;
    }
    
    public static KeyPair generateKeyPairChecked(final CipherSpec spec, final int keySize, final CryptoProvider cProvider) {
        try {
        	// For example, an SM2 spec with keySize 192 throws inside the try block, and the catch
        	// below swallows it, so the caller gets null without the message. Any other algorithm
        	// name, compared case-sensitively, passes any size to the provider.
        	if ("SM2".equals(spec.getAlgorithm()) && (256 != keySize))
        	{
        		throw new CryptoSdkException("key length must be 256 bits for SM2");
        	}
        	
            KeyPair kp = cProvider.generateKeyPair(spec, keySize);
            
            return kp;
        }
        catch(Exception ex) {
        	
        }
        
        return null;
    }
    
    /**
     * Unlike the key pair generators, both key generators let provider exceptions reach the caller
     * instead of returning null.
     */
    public static Key generateKeyWithSeed(final CipherSpec spec, final byte[] seed, final CryptoProvider cProvider) throws CryptoSdkException {
        return cProvider.generateKey(spec, seed);
    }

    public static Key generateKey(final CipherSpec spec, final CryptoProvider cProvider) throws CryptoSdkException {
        return cProvider.generateKey(spec);
    }
}
