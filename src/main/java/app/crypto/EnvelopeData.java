/*
 * Mutable holder for a certificate, an encrypted key, content bytes and two algorithm names, all
 * initially null.
 */
package app.crypto;

import app.cert.CertificateHolder;

public class EnvelopeData 
{
    public CertificateHolder certificate = null;
    public byte[] encryptedKey = null;
    public byte[] content = null;
    public String algorithmName = null;
    public String keyAlgorithm = null;
}
