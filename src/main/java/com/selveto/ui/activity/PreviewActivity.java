package com.selveto.ui.activity;

import com.pelrofen.idcardscan.sdk.ISCardScanActivity;

/**
 * The app's ID-card capture screen: the SDK's scan screen, returning a CardResult in
 * EXTRA_KEY_RESULT.
 */
public class PreviewActivity extends ISCardScanActivity {
}
