/*
 * Wraps the scanner's BankCardResult in a Serializable value so it can be put in an intent extra.
 * The constructor copies every field once, so later changes to the scanner result do not reach it.
 */
package app.ocr.bankcard;

import app.report.BankCardScanner.BankCardResult;

import java.io.Serializable;

/**
 * What the bank-card scan screen returns in EXTRA_KEY_RESULT.
 */
public final class BankCard {

    /**
     * Field names differ from the scanner's own: cardInsName is the card title, bankCardType the
     * card kind, and reserved the issuer code.
     */
    public static class Result implements Serializable {
        public String cardNumber;
        public String cardHolderName;
        public String cardValidThru;
        public String cardInsName;
        public int bankCardType;
        public String reserved;

        public Result(BankCardResult result) {
            cardNumber = result.getCardNumber();
            cardHolderName = result.getOwnerName();
            cardValidThru = result.getValidDate();
            cardInsName = result.getCardTitle();
            bankCardType = result.getCardKind();
            reserved = result.getIssuerCode();
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardHolderName() {
            return cardHolderName;
        }

        public String getCardValidThru() {
            return cardValidThru;
        }

        public String getCardInsName() {
            return cardInsName;
        }

        public int getBankCardType() {
            return bankCardType;
        }

        public String getReserved() {
            return reserved;
        }

        @Override
        public String toString() {
            // Prints three lines, number, institution name and type, and leaves out the holder
            // name, validity date and issuer code.
            return cardNumber + "\n" + cardInsName + "\n" + bankCardType;
        }
    }
}
