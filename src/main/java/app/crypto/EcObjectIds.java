/*
 * Defines the ASN.1 object identifiers that the crypto code compares against or writes out, as
 * interface constants that any class can read or inherit. Interface fields are implicitly static
 * and final and are set once, in declaration order, so each arc must be declared above the
 * constants built from it. The String arcs are compile-time constant expressions, so Java copies
 * their values into every class that reads them, and after editing one every dependent class needs
 * recompiling. The ASN1ObjectIdentifier fields are objects built at initialization and are not
 * copied into other classes this way.
 */
package app.crypto;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifier constants for EC, DSA, DH and SM2 algorithms. The String constants are arcs
 * used only to build the ASN1ObjectIdentifier values below by concatenation, so changing a String arc silently
 * changes every identifier derived from it.
 */
public interface EcObjectIds {
    /**
     * Written as a full literal rather than derived from ansiX962CurvesOid, although its value
     * equals ansiX962CurvesOid + ".1". Editing ansiX962Oid moves neither it nor primeCurve1 to
     * primeCurve7, which are built from it.
     */
    public static final String primeCurveOid = "1.2.840.10045.3.1";
    public static final String ansiX962Oid = "1.2.840.10045";
    public static final String ansiX962FieldTypeOid = ansiX962Oid + ".1";
    public static final String ansiX962SignatureOid = ansiX962Oid + ".4";
    public static final String ansiX962PublicKeyOid = ansiX962Oid + ".2";
    public static final String ansiX962CurvesOid = ansiX962Oid + ".3";
    /**
     * Two arcs below the root: "1.2.840.10045" + ".3" + ".0" gives "1.2.840.10045.3.0", the prefix
     * of c2Curve1 to c2Curve20.
     */
    public static final String c2CurvesOid = ansiX962CurvesOid + ".0";

    /**
     * The two SM2 curve identifiers are separate literals that differ only in their fourth arc,
     * and neither is derived from the String arcs above.
     */
    public static final ASN1ObjectIdentifier sm2CurveOid = new ASN1ObjectIdentifier("1.2.156.197.1.301");
    public static final ASN1ObjectIdentifier sm2CurveLegacyOid = new ASN1ObjectIdentifier("1.2.156.10197.1.301");
    /**
     * Has the same dotted value as ecPublicKeyTypeOid, which is built as ansiX962PublicKeyOid +
     * ".1" = "1.2.840.10045.2.1". ASN1ObjectIdentifier equality compares identifiers, so the two
     * are equal, but only ecPublicKeyTypeOid follows edits to the arcs.
     */
    public static final ASN1ObjectIdentifier ecPublicKeyOid = new ASN1ObjectIdentifier("1.2.840.10045.2.1");
    public static final ASN1ObjectIdentifier sm2SignatureOid = new ASN1ObjectIdentifier("1.2.156.10197.1.501");

    /**
     * Field types extend ansiX962FieldTypeOid: prime gives "1.2.840.10045.1.1" and
     * characteristic-two gives "1.2.840.10045.1.2".
     */
    public static final ASN1ObjectIdentifier primeFieldOid = new ASN1ObjectIdentifier(ansiX962FieldTypeOid + ".1");
    public static final ASN1ObjectIdentifier characteristicTwoFieldOid = new ASN1ObjectIdentifier(
            ansiX962FieldTypeOid + ".2");
    /**
     * The three basis identifiers sit at characteristicTwoFieldOid's value plus ".3", but they are
     * literals rather than derived from it, so they stay fixed if the String arcs change.
     */
    public static final ASN1ObjectIdentifier gnBasisOid = new ASN1ObjectIdentifier(
            "1.2.840.10045.1.2.3.1");
    public static final ASN1ObjectIdentifier tpBasisOid = new ASN1ObjectIdentifier(
            "1.2.840.10045.1.2.3.2");
    public static final ASN1ObjectIdentifier ppBasisOid = new ASN1ObjectIdentifier(
            "1.2.840.10045.1.2.3.3");

    public static final ASN1ObjectIdentifier sm2HashOid = new ASN1ObjectIdentifier("1.2.156.197.1.504");

    public static final ASN1ObjectIdentifier ecPublicKeyTypeOid = new ASN1ObjectIdentifier(
            ansiX962PublicKeyOid + ".1");
    /**
     * Built from the ansiX962SignatureOid String, giving "1.2.840.10045.4.3", which the four SHA-2
     * variants below extend by way of its toString.
     */
    public static final ASN1ObjectIdentifier ecdsaWithSha2Oid = new ASN1ObjectIdentifier(
            ansiX962SignatureOid + ".3");
    /**
     * The SHA-2 variants extend ecdsaWithSha2Oid by one more arc, e.g. ecdsaWithSha224Oid is
     * "1.2.840.10045.4.3.1".
     */
    public static final ASN1ObjectIdentifier ecdsaWithSha224Oid = new ASN1ObjectIdentifier(ecdsaWithSha2Oid
            + ".1");

    /**
     * Continues the sequence under the same prefix: SHA-256 is "1.2.840.10045.4.3.2", SHA-384 ends
     * ".3" and SHA-512 ends ".4".
     */
    public static final ASN1ObjectIdentifier ecdsaWithSha256Oid = new ASN1ObjectIdentifier(ecdsaWithSha2Oid
            + ".2");
    public static final ASN1ObjectIdentifier ecdsaWithSha384Oid = new ASN1ObjectIdentifier(ecdsaWithSha2Oid
            + ".3");
    public static final ASN1ObjectIdentifier ecdsaWithSha512Oid = new ASN1ObjectIdentifier(ecdsaWithSha2Oid
            + ".4");

    /**
     * Twenty characteristic-two curve identifiers follow, with final arcs ".1" to ".20" under
     * c2CurvesOid; for example c2Curve10 is "1.2.840.10045.3.0.10".
     */
    public static final ASN1ObjectIdentifier c2Curve1 = new ASN1ObjectIdentifier(c2CurvesOid + ".1");
    public static final ASN1ObjectIdentifier c2Curve2 = new ASN1ObjectIdentifier(c2CurvesOid + ".2");
    public static final ASN1ObjectIdentifier c2Curve3 = new ASN1ObjectIdentifier(c2CurvesOid + ".3");
    public static final ASN1ObjectIdentifier c2Curve4 = new ASN1ObjectIdentifier(c2CurvesOid + ".4");
    public static final ASN1ObjectIdentifier c2Curve5 = new ASN1ObjectIdentifier(c2CurvesOid + ".5");
    public static final ASN1ObjectIdentifier c2Curve6 = new ASN1ObjectIdentifier(c2CurvesOid + ".6");
    public static final ASN1ObjectIdentifier c2Curve7 = new ASN1ObjectIdentifier(c2CurvesOid + ".7");
    public static final ASN1ObjectIdentifier c2Curve8 = new ASN1ObjectIdentifier(c2CurvesOid + ".8");
    public static final ASN1ObjectIdentifier c2Curve9 = new ASN1ObjectIdentifier(c2CurvesOid + ".9");
    public static final ASN1ObjectIdentifier c2Curve10 = new ASN1ObjectIdentifier(c2CurvesOid + ".10");
    public static final ASN1ObjectIdentifier c2Curve11 = new ASN1ObjectIdentifier(c2CurvesOid + ".11");
    public static final ASN1ObjectIdentifier c2Curve12 = new ASN1ObjectIdentifier(c2CurvesOid + ".12");
    public static final ASN1ObjectIdentifier c2Curve13 = new ASN1ObjectIdentifier(c2CurvesOid + ".13");
    public static final ASN1ObjectIdentifier c2Curve14 = new ASN1ObjectIdentifier(c2CurvesOid + ".14");
    public static final ASN1ObjectIdentifier c2Curve15 = new ASN1ObjectIdentifier(c2CurvesOid + ".15");
    public static final ASN1ObjectIdentifier c2Curve16 = new ASN1ObjectIdentifier(c2CurvesOid + ".16");
    public static final ASN1ObjectIdentifier c2Curve17 = new ASN1ObjectIdentifier(c2CurvesOid + ".17");
    public static final ASN1ObjectIdentifier c2Curve18 = new ASN1ObjectIdentifier(c2CurvesOid + ".18");
    public static final ASN1ObjectIdentifier c2Curve19 = new ASN1ObjectIdentifier(c2CurvesOid + ".19");
    public static final ASN1ObjectIdentifier c2Curve20 = new ASN1ObjectIdentifier(c2CurvesOid + ".20");
    /**
     * Seven prime curve identifiers follow under the literal primeCurveOid, running from
     * "1.2.840.10045.3.1.1" to "1.2.840.10045.3.1.7".
     */
    public static final ASN1ObjectIdentifier primeCurve1 = new ASN1ObjectIdentifier(primeCurveOid + ".1");
    public static final ASN1ObjectIdentifier primeCurve2 = new ASN1ObjectIdentifier(primeCurveOid + ".2");
    public static final ASN1ObjectIdentifier primeCurve3 = new ASN1ObjectIdentifier(primeCurveOid + ".3");
    public static final ASN1ObjectIdentifier primeCurve4 = new ASN1ObjectIdentifier(primeCurveOid + ".4");

    public static final ASN1ObjectIdentifier primeCurve5 = new ASN1ObjectIdentifier(primeCurveOid + ".5");
    public static final ASN1ObjectIdentifier primeCurve6 = new ASN1ObjectIdentifier(primeCurveOid + ".6");
    public static final ASN1ObjectIdentifier primeCurve7 = new ASN1ObjectIdentifier(primeCurveOid + ".7");

    /**
     * The DH and DSA identifiers are self-contained literals outside the ansiX962Oid arc, so none
     * of them depends on the String constants above.
     */
    public static final ASN1ObjectIdentifier dhPublicNumberOid = new ASN1ObjectIdentifier(
            "1.2.840.10046.2.1");
    public static final ASN1ObjectIdentifier dsaPublicKeyOid = new ASN1ObjectIdentifier("1.2.840.10040.4.1");
    public static final ASN1ObjectIdentifier dsaWithSha1Oid = new ASN1ObjectIdentifier("1.2.840.10040.4.3");

    /**
     * Prefix for the three scheme identifiers below: standard DH adds ".2", cofactor DH adds ".3"
     * and MQV adds ".16", so mqvSinglePassSha1KdfOid is "1.3.133.16.840.63.0.16".
     */
    public static final ASN1ObjectIdentifier x963SchemeOid = new ASN1ObjectIdentifier("1.3.133.16.840.63.0");
    /**
     * Suffixes are appended to the string form of an ASN1ObjectIdentifier, so this relies on ASN1ObjectIdentifier.toString returning
     * the dotted identifier.
     */
    public static final ASN1ObjectIdentifier dhSinglePassStdDhSha1KdfOid = new ASN1ObjectIdentifier(x963SchemeOid + ".2");
    public static final ASN1ObjectIdentifier dhSinglePassCofactorDhSha1KdfOid = new ASN1ObjectIdentifier(x963SchemeOid + ".3");
    public static final ASN1ObjectIdentifier mqvSinglePassSha1KdfOid = new ASN1ObjectIdentifier(x963SchemeOid + ".16");
    /**
     * Eight domain-parameter identifiers are built from this one in the same toString way, running
     * from "1.2.840.10046.3.1" to "1.2.840.10046.3.8".
     */
    public static final ASN1ObjectIdentifier dhDomainParamsOid = new ASN1ObjectIdentifier("1.2.840.10046.3");
    public static final ASN1ObjectIdentifier dhDomainParamsOid1 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".1");
    public static final ASN1ObjectIdentifier dhDomainParamsOid2 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".2");
    public static final ASN1ObjectIdentifier dhDomainParamsOid3 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".3");
    public static final ASN1ObjectIdentifier dhDomainParamsOid4 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".4");
    public static final ASN1ObjectIdentifier dhDomainParamsOid5 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".5");
    public static final ASN1ObjectIdentifier dhDomainParamsOid6 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".6");
    public static final ASN1ObjectIdentifier dhDomainParamsOid7 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".7");
    public static final ASN1ObjectIdentifier dhDomainParamsOid8 = new ASN1ObjectIdentifier(dhDomainParamsOid + ".8");
}
