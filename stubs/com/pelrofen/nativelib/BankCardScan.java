// Stand-in for the bank-card recognition SDK's native engine (com.pelrofen.nativelib.BankCardScan, a JNI library
// that no registry serves). It holds no licence: InitEngine refuses every key, so the engine is never initialised
// and every recognition call answers NOT_INITIALISED, as the unlicensed engine does.
package com.pelrofen.nativelib;

import android.content.Context;

public final class BankCardScan {
    public static final int INVALID_LICENCE = -1;
    public static final int NOT_INITIALISED = -4;

    /** What a recognition call fills in: number, kind, bank, type, style, issuer, image and corners. */
    public static final class a {
        public String d;
        public String e;
        public int m;
        public byte[] n;
        public int o;
        public int p;
        private String number;
        private int kind;
        private String bank;
        private String type;
        private int style;
        private int[] corners;

        public int a() {
            return style;
        }

        public String b() {
            return type;
        }

        public String e() {
            return number;
        }

        public int[] f() {
            return corners;
        }

        public int h() {
            return kind;
        }

        public String i() {
            return bank;
        }
    }

    public static int InitEngine(Context context, String modelPath1, String modelPath2, String key) {
        return INVALID_LICENCE;
    }

    public static String GetVersion() {
        return "stand-in";
    }

    public static int RecognizeCardPreview(byte[] data, int width, int height, a result) {
        return NOT_INITIALISED;
    }

    public static int RecognizeCardSelect(String imagePath, a result, int[] mode) {
        return NOT_INITIALISED;
    }

    public static int ProcessImagePreview(byte[] data, int width, int height, int[] corners, a result) {
        return NOT_INITIALISED;
    }

    public static int ProcessImagePreviewSelect(String imagePath, int[] corners, a result) {
        return NOT_INITIALISED;
    }

    public static int DetectCard(byte[] data, int width, int height, int left, int top, int right, int bottom, int[] corners) {
        return NOT_INITIALISED;
    }

    public static String[] GetInstNameCn(String instCode) {
        return null;
    }

    public static void ReleaseMemory() {
    }
}
