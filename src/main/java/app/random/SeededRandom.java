/*
 * Random engine that fills each request with bytes derived by Sm3KeyDerivation from the seed last
 * given through engineSetSeed.
 */
package app.random;

import crypto.util.Sm3KeyDerivation;

import java.security.SecureRandomSpi;

public class SeededRandom extends SecureRandomSpi {
  public byte[] seed;
  
  @Override
  public void engineNextBytes(byte[] bytes) {
    byte[] derived = Sm3KeyDerivation.derive(this.seed);
    
    // Copies the first bytes.length bytes of the derivation.
    for(int i = 0; i < bytes.length; ++i) {
      bytes[i] = derived[i];
    }
    
  }
  
  @Override
  public void engineSetSeed(byte[] seed) {
    this.seed = seed;
  }
  
  @Override
  public byte[] engineGenerateSeed(int numBytes) {
    return null;
  }
}
