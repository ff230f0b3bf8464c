/*
 * Makes CertNameStyle's shared instance the default X.500 name style for callers.
 */
package app.cert;

import org.bouncycastle.asn1.x500.X500NameStyle;

public class NameStyles {
    public static final X500NameStyle DEFAULT_STYLE = CertNameStyle.INSTANCE;
}
