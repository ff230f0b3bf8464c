/*
 * Adds nothing to ScanAuthorizer; an instance behaves as its superclass.
 */
package app.idcard.recognize;

public class LegacyCardRecognizer extends ScanAuthorizer {
}
