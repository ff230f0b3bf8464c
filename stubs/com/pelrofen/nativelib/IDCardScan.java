// Stand-in for the ID-card recognition SDK's native engine (com.pelrofen.nativelib.IDCardScan, a JNI library that
// no registry serves). It holds no licence: InitEngine refuses every key, so the engine is never initialised and
// every recognition call answers NOT_INITIALISED, as the unlicensed engine does.
package com.pelrofen.nativelib;

import android.content.Context;
import android.graphics.Rect;

public final class IDCardScan {
    public static final int INVALID_LICENCE = -1;
    public static final int NOT_INITIALISED = -4;

    /** What a recognition call fills in: fields and sides found, crop regions, the processed image. */
    public static final class a {
        public int c;
        public int[] d = new int[0];
        public String[] f = new String[0];
        public int j;
        public byte[] k;
        public int l;
        public int m;
        private String portrait;
        private int side = -1;

        public String a() {
            return portrait;
        }

        public int b() {
            return side;
        }

        public int c() {
            return side;
        }

        public Rect c(int margin) {
            return new Rect();
        }

        public boolean d() {
            return c == 0;
        }
    }

    public static int InitEngine(Context context, String key) {
        return INVALID_LICENCE;
    }

    public static int RecognizeCardPreview(byte[] data, int width, int height, a result, int cardType) {
        return NOT_INITIALISED;
    }

    public static int ProcessImagePreview(byte[] data, int width, int height, a result) {
        return NOT_INITIALISED;
    }

    public static int DetectCard(byte[] data, int width, int height, int left, int top, int right, int bottom, int[] corners) {
        return NOT_INITIALISED;
    }

    public static void ReleaseMemory() {
    }
}
