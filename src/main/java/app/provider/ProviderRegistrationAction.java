/*
 * Wraps a provider so that its algorithm table can be filled inside AccessController.doPrivileged;
 * run registers the algorithms and returns null.
 */
package app.provider;

import java.security.PrivilegedAction;

public class ProviderRegistrationAction implements PrivilegedAction {
  public final SADKProvider provider;
  
  public ProviderRegistrationAction(SADKProvider provider) {
    this.provider = provider;
  }
  
  @Override
  public Object run() {
    SADKProvider.runRegistration(this.provider);
    return null;
  }
}
