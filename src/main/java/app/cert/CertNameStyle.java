/*
 * Subclass of BouncyCastle's BCStyle with no overrides, exposed as one shared X500NameStyle
 * instance.
 */
package app.cert;

import org.bouncycastle.asn1.x500.X500NameStyle;
import org.bouncycastle.asn1.x500.style.BCStyle;

public class CertNameStyle extends BCStyle {
    public static final X500NameStyle INSTANCE = new CertNameStyle();
}
