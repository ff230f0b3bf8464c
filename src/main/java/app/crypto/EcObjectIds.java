package app.crypto;

import d.a.g.a.c.o_2;

/**
 * Object identifier constants for EC, DSA, DH and SM2 algorithms. The String constants are arcs
 * used only to build the o_2 values below by concatenation, so changing a String arc silently
 * changes every identifier derived from it.
 */
public interface EcObjectIds {
    public static final String primeCurveOid = "1.2.840.10045.3.1";
    public static final String ansiX962Oid = "1.2.840.10045";
    public static final String ansiX962FieldTypeOid = ansiX962Oid + ".1";
    public static final String ansiX962SignatureOid = ansiX962Oid + ".4";
    public static final String ansiX962PublicKeyOid = ansiX962Oid + ".2";
    public static final String ansiX962CurvesOid = ansiX962Oid + ".3";
    /**
     * Arc under which the numbered c2Curve identifiers are built, e.g. c2Curve10 becomes
     * "1.2.840.10045.3.0.10".
     */
    public static final String c2CurvesOid = ansiX962CurvesOid + ".0";

    /**
     * This arc differs from sm2CurveLegacyOid, and Sm2PublicKey.getEncoded writes the
     * "1.2.156.10197.1.301" form, so code matching curve identifiers may need to accept both.
     */
    public static final o_2 sm2CurveOid = new o_2("1.2.156.197.1.301");
    public static final o_2 sm2CurveLegacyOid = new o_2("1.2.156.10197.1.301");
    public static final o_2 ecPublicKeyOid = new o_2("1.2.840.10045.2.1");
    public static final o_2 sm2SignatureOid = new o_2("1.2.156.10197.1.501");

    /**
     * Built from ansiX962FieldTypeOid, giving "1.2.840.10045.1.1".
     */
    public static final o_2 primeFieldOid = new o_2(ansiX962FieldTypeOid + ".1");
    public static final o_2 characteristicTwoFieldOid = new o_2(
            ansiX962FieldTypeOid + ".2");
    public static final o_2 c2PrimeCurveOid1 = new o_2(
            "1.2.840.10045.1.2.3.1");
    public static final o_2 c2PrimeCurveOid2 = new o_2(
            "1.2.840.10045.1.2.3.2");
    public static final o_2 c2PrimeCurveOid3 = new o_2(
            "1.2.840.10045.1.2.3.3");

    public static final o_2 sm2HashOid = new o_2("1.2.156.197.1.504");

    public static final o_2 ecPublicKeyTypeOid = new o_2(
            ansiX962PublicKeyOid + ".1");
    public static final o_2 ecdsaWithSha256Oid = new o_2(
            ansiX962SignatureOid + ".3");
    /**
     * The Part constants extend ecdsaWithSha256Oid by one more arc, e.g. Part1 is
     * "1.2.840.10045.4.3.1".
     */
    public static final o_2 ecdsaWithSha256Part1 = new o_2(ecdsaWithSha256Oid
            + ".1");

    public static final o_2 ecdsaWithSha256Part2 = new o_2(ecdsaWithSha256Oid
            + ".2");
    public static final o_2 ecdsaWithSha256Part3 = new o_2(ecdsaWithSha256Oid
            + ".3");
    public static final o_2 ecdsaWithSha256Part4 = new o_2(ecdsaWithSha256Oid
            + ".4");

    public static final o_2 c2Curve1 = new o_2(c2CurvesOid + ".1");
    public static final o_2 c2Curve2 = new o_2(c2CurvesOid + ".2");
    public static final o_2 c2Curve3 = new o_2(c2CurvesOid + ".3");
    public static final o_2 c2Curve4 = new o_2(c2CurvesOid + ".4");
    public static final o_2 c2Curve5 = new o_2(c2CurvesOid + ".5");
    public static final o_2 c2Curve6 = new o_2(c2CurvesOid + ".6");
    public static final o_2 c2Curve7 = new o_2(c2CurvesOid + ".7");
    public static final o_2 c2Curve8 = new o_2(c2CurvesOid + ".8");
    public static final o_2 c2Curve9 = new o_2(c2CurvesOid + ".9");
    public static final o_2 c2Curve10 = new o_2(c2CurvesOid + ".10");
    public static final o_2 c2Curve11 = new o_2(c2CurvesOid + ".11");
    public static final o_2 c2Curve12 = new o_2(c2CurvesOid + ".12");
    public static final o_2 c2Curve13 = new o_2(c2CurvesOid + ".13");
    public static final o_2 c2Curve14 = new o_2(c2CurvesOid + ".14");
    public static final o_2 c2Curve15 = new o_2(c2CurvesOid + ".15");
    public static final o_2 c2Curve16 = new o_2(c2CurvesOid + ".16");
    public static final o_2 c2Curve17 = new o_2(c2CurvesOid + ".17");
    public static final o_2 c2Curve18 = new o_2(c2CurvesOid + ".18");
    public static final o_2 c2Curve19 = new o_2(c2CurvesOid + ".19");
    public static final o_2 c2Curve20 = new o_2(c2CurvesOid + ".20");
    /**
     * Numbered from 1 under primeCurveOid, e.g. primeCurve7 is "1.2.840.10045.3.1.7".
     */
    public static final o_2 primeCurve1 = new o_2(primeCurveOid + ".1");
    public static final o_2 primeCurve2 = new o_2(primeCurveOid + ".2");
    public static final o_2 primeCurve3 = new o_2(primeCurveOid + ".3");
    public static final o_2 primeCurve4 = new o_2(primeCurveOid + ".4");

    public static final o_2 primeCurve5 = new o_2(primeCurveOid + ".5");
    public static final o_2 primeCurve6 = new o_2(primeCurveOid + ".6");
    public static final o_2 primeCurve7 = new o_2(primeCurveOid + ".7");

    public static final o_2 dhPublicNumberOid = new o_2(
            "1.2.840.10046.2.1");
    public static final o_2 dsaPublicKeyOid = new o_2("1.2.840.10040.4.1");
    public static final o_2 dsaWithSha1Oid = new o_2("1.2.840.10040.4.3");

    public static final o_2 sm2SecurityOid = new o_2("1.3.133.16.840.63.0");
    /**
     * Suffixes are appended to the string form of an o_2, so this relies on o_2.toString returning
     * the dotted identifier.
     */
    public static final o_2 sm2SecurityOid2 = new o_2(sm2SecurityOid + ".2");
    public static final o_2 sm2SecurityOid3 = new o_2(sm2SecurityOid + ".3");
    public static final o_2 sm2SecurityOid16 = new o_2(sm2SecurityOid + ".16");
    public static final o_2 dhDomainParamsOid = new o_2("1.2.840.10046.3");
    /**
     * Numbered children of dhDomainParamsOid, e.g. dhDomainParamsOid8 is "1.2.840.10046.3.8".
     */
    public static final o_2 dhDomainParamsOid1 = new o_2(dhDomainParamsOid + ".1");
    public static final o_2 dhDomainParamsOid2 = new o_2(dhDomainParamsOid + ".2");
    public static final o_2 dhDomainParamsOid3 = new o_2(dhDomainParamsOid + ".3");
    public static final o_2 dhDomainParamsOid4 = new o_2(dhDomainParamsOid + ".4");
    public static final o_2 dhDomainParamsOid5 = new o_2(dhDomainParamsOid + ".5");
    public static final o_2 dhDomainParamsOid6 = new o_2(dhDomainParamsOid + ".6");
    public static final o_2 dhDomainParamsOid7 = new o_2(dhDomainParamsOid + ".7");
    public static final o_2 dhDomainParamsOid8 = new o_2(dhDomainParamsOid + ".8");
}
