/*
 * The scan base passes preview frames through two overrides. detectBorder forwards them to the
 * engine's corner detection. recognizeCard returns 0 to keep scanning, or 1 once it has set the
 * result and finished. One engine instance serves both calls for the life of the activity.
 */
package com.pelrofen.ccrengine;

import android.content.Intent;
import android.os.Bundle;

import app.ocr.bankcard.BankCard;
import app.report.BankCardScanner;
import app.report.CardScanResultTask;

/**
 * Bank-card scan screen: authorizes the engine with EXTRA_KEY_APP_KEY (CardScanResultTask), then
 * detects the card in the frame and returns a BankCard.Result in EXTRA_KEY_RESULT. A refused
 * authorization finishes with EXTRA_KEY_RESULT_ERROR_CODE.
 */
public class ISCardScanActivity extends com.pelrofen.ccrengine.bigkey.ISBaseScanActivity {

    public static final String EXTRA_KEY_RESULT = "EXTRA_KEY_RESULT";
    public static final String EXTRA_KEY_RESULT_ERROR_CODE = "EXTRA_KEY_RESULT_ERROR_CODE";
    public static final String EXTRA_KEY_GET_NUMBER_IMG = "EXTRA_KEY_GET_NUMBER_IMG";
    public static final String EXTRA_KEY_GET_TRIMED_IMG = "EXTRA_KEY_GET_TRIMED_IMG";
    public static final String EXTRA_KEY_GET_ORIGINAL_IMG = "EXTRA_KEY_GET_ORIGINAL_IMG";

    public BankCardScanner engine = new BankCardScanner();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_KEY_APP_KEY is inherited from the base class. If the caller omits that extra, null
        // reaches the task.
        new CardScanResultTask(this, getIntent().getStringExtra(EXTRA_KEY_APP_KEY)).execute();
    }

    @Override
    public int[] detectBorder(byte[] frameData, int width, int height,
                              int viewLeft, int viewTop, int viewRight, int viewBottom) {
        return engine.detectCardCorners(frameData, width, height, viewLeft, viewTop, viewRight, viewBottom);
    }

    @Override
    public int recognizeCard(byte[] frameData, int width, int height) {
        BankCardScanner.BankCardResult result = engine.recognizeCardFromPreview(frameData, width, height);
        // A result code of zero or below means no card was read in this frame, so the frame is
        // dropped and scanning continues.
        if (result.getResultCode() <= 0) {
            return 0;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_RESULT, new BankCard.Result(result));
        setResult(RESULT_OK, intent);
        finish();
        // Reached only after the result intent is set and finish has been requested.
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        engine.startQueryUpdates();
    }
}
