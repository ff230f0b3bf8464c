/*
 * Gathers integer and string constants used across the parcel code: result and status codes,
 * string keys that name request and response fields, keyboard layout and appearance settings, card
 * and payment fields, flag values and small counts and lengths. The class has no methods and no
 * state. Every field is a compile-time constant, so users get the value copied in when they are
 * built and must be recompiled when one changes.
 */
package app.data.parcel;

public class ParamKeys {
    /**
     * Result codes run from 0 down to -8 in steps of one. codeZero, codeMinusOne and stateZero
     * hold some of the same values, and Java rejects two equal case labels in one switch, so only
     * one of each pair can label a case.
     */
    public static final int resultCodeZero = 0;
    public static final int resultCodeMinusOne = -1;
    public static final int resultCodeMinusTwo = -2;
    public static final int resultCodeMinusThree = -3;
    public static final int resultCodeMinusFour = -4;
    public static final int resultCodeMinusFive = -5;
    public static final int resultCodeMinusSix = -6;
    public static final int resultCodeMinusSeven = -7;
    public static final int resultCodeMinusEight = -8;
    /**
     * codeMinusOne through codeSeventeen form an unbroken run from -1 to 17, with codeThousand
     * standing apart. codeSeventeen equals levelSeventeen, and codeThousand equals valueThousand.
     */
    public static final int codeMinusOne = -1;
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;
    public static final int codeFourteen = 14;
    public static final int codeFifteen = 15;
    public static final int codeSixteen = 16;
    public static final int codeSeventeen = 17;
    public static final int codeThousand = 1000;
    /**
     * Keys are compared as exact, case-sensitive strings, so code that reads a value must use the
     * spelling given here.
     */
    public static final String resultKey = "result";
    public static final String errorCodeKey = "errorCode";
    public static final String errorDescKey = "errorDesc";
    public static final String hostPackageNameKey = "hostPackageName";
    /**
     * The stored string is "srcPackageName", which is shorter than the field name; what gets
     * written and looked up is the string, not the field name.
     */
    public static final String sourcePackageNameKey = "srcPackageName";
    public static final String hostHashKey = "hostHash";
    public static final String sessionKeyParam = "sessionKey";
    /**
     * Unlike most entries this is a suffix to be joined onto another string, not a complete key;
     * cardListStatusKey and passwordKeyboardPrefix are likewise pieces meant to be joined.
     */
    public static final String keyboardSuffix = "_keyboard";
    public static final String callbackKey = "callback";
    public static final String infoKey = "info";
    public static final String signatureKey = "signature";
    public static final String packageNameKey = "packageName";
    public static final String jarVersionCodeKey = "jarVersionCode";
    /**
     * From here to enableDismissOnConfirmClickKey, the keys cover a keyboard's size, grid,
     * padding, position, title text and touch behaviour.
     */
    public static final String titleKey = "title";
    public static final String widthKey = "width";
    public static final String heightKey = "height";
    public static final String titleHeightKey = "titleHeight";
    public static final String rowKey = "row";
    /**
     * The field col lacks the Key ending its neighbours have, but its value "col" is used as a key
     * in the same way.
     */
    public static final String col = "col";
    public static final String outPaddingLeftKey = "outPaddingLeft";
    public static final String outPaddingTopKey = "outPaddingTop";
    public static final String outPaddingRightKey = "outPaddingRight";
    public static final String outPaddingBottomKey = "outPaddingBottom";
    public static final String innerPaddingLeftKey = "innerPaddingLeft";
    /**
     * Both the field and its string read innerPaadingTop, and any lookup must use that exact
     * spelling to find the value.
     */
    public static final String innerPaadingTopKey = "innerPaadingTop";
    public static final String innerPaddingRightKey = "innerPaddingRight";
    public static final String innerPaddingBottomKey = "innerPaddingBottom";
    public static final String confirmBtnOutPaddingRightKey = "confirmBtnOutPaddingRight";
    public static final String confirmBtnWidthKey = "confirmBtnWidth";
    public static final String confirmBtnHeightKey = "confirmBtnHeight";
    public static final String startXKey = "startX";
    public static final String startYKey = "startY";
    public static final String isDefaultPositionKey = "isDefaultPosition";
    public static final String numSizeKey = "numSize";
    public static final String isAudioKey = "isAudio";
    public static final String isVibrateKey = "isVibrate";
    public static final String enableOKBtnKey = "enableOKBtn";
    public static final String doneRightKey = "doneRight";
    public static final String secureWidthKey = "secureWidth";
    public static final String secureHeightKey = "secureHeight";
    public static final String titleDrawablePaddingKey = "titleDrawablePadding";
    public static final String titleColorKey = "titleColor";
    public static final String titleSizeKey = "titleSize";
    public static final String numberKeyColorKey = "numberKeyColor";
    public static final String titleFontKey = "titleFont";
    public static final String enableLightStatusBarKey = "enableLightStatusBar";
    public static final String enableDismissOnOutsideTouchKey = "enableDismissOnOutsideTouch";
    public static final String enableDismissOnConfirmClickKey = "enableDismissOnConfirmClick";
    /**
     * Each of the five backgrounds (keyboard, title, done, delete, number) has a bitmap key here,
     * a colour key and a nine-patch key below. numForeBitmapsKey is the only plural name among the
     * bitmap keys.
     */
    public static final String keyboardBgBitmapKey = "keyboardBgBitmap";
    public static final String titleBgBitmapKey = "titleBgBitmap";
    public static final String titleIconBitmapKey = "titleIconBitmap";
    public static final String titleDropBitmapKey = "titleDropBitmap";
    public static final String doneForeBitmapKey = "doneForeBitmap";
    public static final String doneBgBitmapKey = "doneBgBitmap";
    public static final String delForeBitmapKey = "delForeBitmap";
    public static final String delBgBitmapKey = "delBgBitmap";
    public static final String numBgBitmapKey = "numBgBitmap";
    public static final String numForeBitmapsKey = "numForeBitmaps";
    public static final String keyboardBgColorKey = "keyboardBgColor";
    public static final String titleBgColorKey = "titleBgColor";
    public static final String doneBgColorKey = "doneBgColor";
    public static final String delBgColorKey = "delBgColor";
    public static final String numBgColorKey = "numBgColor";
    public static final String keyboardBgNinePatchKey = "keyboardBgNinePatch";
    public static final String delBgNinePatchKey = "delBgNinePatch";
    public static final String doneBgNinePatchKey = "doneBgNinePatch";
    public static final String numBgNinePatchKey = "numBgNinePatch";
    public static final String titleBgNinePatchKey = "titleBgNinePatch";
    /**
     * From here to cardInfoKey, the keys name secure-element, app, card, issuer and payment
     * fields; short keys such as "mac", "dpan" and "fpan" are stored exactly as written.
     */
    public static final String seIdKey = "seId";
    public static final String cardListStatusKey = "_cardListStatus";
    public static final String encryptDataKey = "encryptData";
    public static final String appAidKey = "appAid";
    public static final String appVersionKey = "appVersion";
    public static final String appNameKey = "appName";
    public static final String appIconKey = "appIcon";
    public static final String lastDigitsKey = "lastDigits";
    public static final String mpanStatusKey = "mpanStatus";
    public static final String mpanIdKey = "mpanId";
    public static final String issuerNameKey = "issuerName";
    public static final String mpanKey = "mpan";
    public static final String cardTypeKey = "cardType";
    public static final String opStatusKey = "opStatus";
    public static final String quotaKey = "quota";
    public static final String callCenterNumberKey = "callCenterNumber";
    public static final String emailKey = "email";
    public static final String websiteKey = "website";
    public static final String apkIconKey = "apkIcon";
    public static final String apkNameKey = "apkName";
    public static final String apkPackageNameKey = "apkPackageName";
    public static final String apkDownloadUrlKey = "apkDownloadUrl";
    public static final String apkSignKey = "apkSign";
    public static final String cardCapabilityKey = "cardCapability";
    public static final String vendorPayNameKey = "vendorPayName";
    public static final String vendorPayAliasTypeKey = "vendorPayAliasType";
    public static final String vendorPayStatusKey = "vendorPayStatus";
    public static final String vendorPayStatusForBankAppKey = "vendorPayStatusForBankApp";
    public static final String cardNumberKey = "cardNumber";
    public static final String orderNumberKey = "orderNumber";
    public static final String merchantNameKey = "merchantName";
    public static final String merchantIdKey = "merchantId";
    public static final String orderAmountKey = "orderAmount";
    public static final String discountAmountKey = "discountAmount";
    public static final String payAmountKey = "payAmount";
    public static final String signedDataKey = "signedData";
    public static final String signKeyIndexKey = "signKeyIndex";
    public static final String currencyCodeKey = "currencyCode";
    public static final String macKey = "mac";
    public static final String macKeyIndexKey = "macKeyIndex";
    public static final String iccDataKey = "iccData";
    public static final String verifyMethodKey = "verifyMethod";
    /**
     * secretKeyParam and sessionKeyParam end in Param rather than Key, but they are plain key
     * strings like the rest.
     */
    public static final String secretKeyParam = "secretKey";
    public static final String extraInfoKey = "extraInfo";
    public static final String supportCardAttrKey = "supportCardAttr";
    public static final String issuerIdKey = "issuerId";
    public static final String cardStatusKey = "cardStatus";
    public static final String dpanKey = "dpan";
    public static final String fpanKey = "fpan";
    public static final String deviceTypeKey = "deviceType";
    public static final String cardInfoKey = "cardInfo";
    public static final String isStartInForegroundKey = "isStartInForeground";
    /**
     * Two-character flag strings, "01" and "00". apkFlagOnValue holds the same "01", so a
     * comparison against either field gives the same answer.
     */
    public static final String flagOnValue = "01";
    public static final String flagOffValue = "00";
    /**
     * The prefix ends in an underscore, so the full key is this prefix followed directly by
     * another string.
     */
    public static final String passwordKeyboardPrefix = "passwordKeyBoard_";
    /**
     * Adjacent values sit together: 1000 and 1001 here, and 2000 to 2002 further down.
     */
    public static final int valueThousand = 1000;
    public static final int valueThousandOne = 1001;
    public static final int codeTwoFortyFive = 245;
    /**
     * Count and length values are kept as separate fields even where they are equal: countThree
     * and lengthThree are both 3.
     */
    public static final int countThree = 3;
    public static final int countTwelve = 12;
    public static final int countSix = 6;
    public static final int lengthThree = 3;
    public static final int lengthTen = 10;
    public static final int lengthTwenty = 20;
    /**
     * "OK" and "Del" are fixed literal labels, not looked up from resources.
     */
    public static final String okLabel = "OK";
    public static final String delLabel = "Del";
    /**
     * Key codes 0 to 3 hold the same numbers as codeZero to codeThree and stateZero to stateTwo.
     */
    public static final int keyCodeZero = 0;
    public static final int keyCodeOne = 1;
    public static final int keyCodeTwo = 2;
    public static final int keyCodeThree = 3;
    public static final String apkFlagOnValue = "01";
    public static final int stateZero = 0;
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    /**
     * The value includes the leading dot, so it can be appended directly to a base name or checked
     * with endsWith.
     */
    public static final String jarExtension = ".jar";
    public static final String vendorXiaomi = "Xiaomi";
    public static final int codeTwoThousand = 2000;
    public static final int codeTwoThousandOne = 2001;
    public static final int codeTwoThousandTwo = 2002;
    /**
     * A dotted String with two-digit parts, so it is compared with equals rather than as a number.
     */
    public static final String versionCodeString = "01.00.02";
    public static final int levelSeventeen = 17;
    /**
     * Modes run from 0 to 4 with no gaps.
     */
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
    public static final int modeFour = 4;
    /**
     * Card type values are uppercase, and equals is case-sensitive, so "credit" would not match
     * creditCardType.
     */
    public static final String creditCardType = "CREDIT";
    public static final String debitCardType = "DEBIT";
}
