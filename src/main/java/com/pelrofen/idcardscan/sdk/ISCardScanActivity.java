/*
 * ID-card scan screen whose recognizer handles the frames the scan base passes in. detectBorder
 * returns the recognizer's corner detection. recognizeCard returns 0 to keep scanning, or 1 after
 * putting the result in the intent and finishing. onCreate fixes an image directory that each
 * recognize call receives, and onDestroy releases the recognizer after the base teardown.
 */
package com.pelrofen.idcardscan.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import app.idcard.recognize.AuthTask;
import app.idcard.recognize.CardResult;
import app.idcard.recognize.PreviewCardRecognizer;

/**
 * ID-card scan screen: authorizes the engine with EXTRA_KEY_APP_KEY, then detects the card in the
 * frame and returns the recognized CardResult in EXTRA_KEY_RESULT. A refused authorization finishes
 * with EXTRA_KEY_RESULT_ERROR_CODE (AuthTask).
 */
public class ISCardScanActivity extends ISBaseScanActivity {

    public static final String EXTRA_KEY_RESULT = "EXTRA_KEY_RESULT";
    public static final String EXTRA_KEY_RESULT_ERROR_CODE = "EXTRA_KEY_RESULT_ERROR_CODE";
    public static final String EXTRA_KEY_COMPLETECARD_IMAGE = "EXTRA_KEY_COMPLETECARD_IMAGE";

    public PreviewCardRecognizer recognizer = new PreviewCardRecognizer();
    public String imageDirPath;

    public static PreviewCardRecognizer a(ISCardScanActivity activity) {
        return activity.recognizer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bcs directory at the root of external storage. The same path is passed to each
        // recognize call.
        imageDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bcs";
        new AuthTask(this, getIntent().getStringExtra(EXTRA_KEY_APP_KEY)).execute();
    }

    @Override
    public int[] detectBorder(byte[] frameData, int width, int height,
                              int viewLeft, int viewTop, int viewRight, int viewBottom) {
        return recognizer.detectCard(frameData, width, height, viewLeft, viewTop, viewRight, viewBottom);
    }

    @Override
    public int recognizeCard(byte[] frameData, int width, int height) {
        CardResult result = recognizer.recognize(frameData, width, height, imageDirPath);
        // A null result means nothing was recognized in this frame, so returning 0 keeps the scan
        // going.
        if (result == null) {
            return 0;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only after super.onDestroy has completed the base teardown.
        recognizer.release();
    }
}
