/*
 * Wraps a native card-recognition library. It turns camera preview frames or image files into
 * bitmaps or recognition results, finds card edges in a frame, copies model data files from assets
 * into app storage, and initialises the engine through the inherited authorize method. Each
 * recognition call fills a fresh native result holder and copies its values, plus the call's
 * elapsed time, into a serializable BankCardResult. A positive return code or -8 produces a filled
 * result; any other code produces a result carrying only that code.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.pelrofen.nativelib.BankCardScan;

import app.crypto.desede.BankCardAuthorizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * ClassName: BankCardScanner
 * Description: 银行卡的识别
 */
public class BankCardScanner extends BankCardAuthorizer {

    public static final int STATUS_8 = 8;
    public static final int STATUS_9 = 9;
    public static final int STATUS_10 = 10;
    public static final int STATUS_11 = 11;
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int STATUS_0 = 0;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;

    /**
     * Returns null when native preview processing returns a negative code. Otherwise it builds an
     * ARGB_8888 bitmap sized from values the native call filled in, copies the pixel bytes in, and
     * redraws it as RGB_565 when asked.
     */
    public static Bitmap decodePreviewBitmap(byte[] data, int width,
                                             int height, int[] iarry, int mode, boolean isRgb565) {
        Bitmap bitmap = null;
        BankCardScan.a engineImage = new BankCardScan.a();
        engineImage.m = mode;

        if (BankCardScan.ProcessImagePreview(data, width, height, iarry,
                engineImage) >= 0) {
            bitmap = Bitmap.createBitmap(engineImage.o, engineImage.p,
                    Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(engineImage.n);

            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxx " + engineImage.o + " " + engineImage.p + "  " + engineImage.n.length);
            // copyPixelsFromBuffer throws if the buffer holds fewer bytes than the bitmap needs,
            // so the native pixel array must match the reported size.
            bitmap.copyPixelsFromBuffer(buffer);

            //需要转化为rgb565
            if (isRgb565) {
                Bitmap rgb565 = Bitmap.createBitmap(engineImage.o, engineImage.p,
                        Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(rgb565);
                // Drawing onto an RGB_565 canvas converts the pixels; the ARGB source is then
                // recycled and must not be used again.
                canvas.drawBitmap(bitmap, 0, 0, null);

                bitmap.recycle();
                bitmap = rgb565;

            }
        }

        return bitmap;
    }

    public static String[] getInstNameCn(String instCode) {

        return BankCardScan.GetInstNameCn(instCode);
    }

    /**
     * Works like decodePreviewBitmap but reads from an image path and always converts to RGB_565;
     * returns null when the native call returns a negative code.
     */
    public Bitmap selectPreviewBitmap(String imgPath, int[] iarry, int mode) {
        Bitmap bitmap = null;
        BankCardScan.a engineImage = new BankCardScan.a();
        engineImage.m = mode;

        if (BankCardScan.ProcessImagePreviewSelect(imgPath, iarry, engineImage) >= 0) {
            bitmap = Bitmap.createBitmap(engineImage.o, engineImage.p,
                    Bitmap.Config.ARGB_8888);
            ByteBuffer buffer = ByteBuffer.wrap(engineImage.n);

            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxx " + engineImage.o + " " + engineImage.p + "  " + engineImage.n.length);
            bitmap.copyPixelsFromBuffer(buffer);
            //需要转化为rgb565
            Bitmap rgb565 = Bitmap.createBitmap(engineImage.o, engineImage.p,
                    Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(rgb565);
            canvas.drawBitmap(bitmap, 0, 0, null);

            bitmap.recycle();
            bitmap = rgb565;
        }

        return bitmap;
    }

    public Bitmap previewBitmap(byte[] data, int width, int height, int[] iarry, int mode) {
        // Always requests RGB_565 output.
        return decodePreviewBitmap(data, width, height, iarry, mode, true);
    }

    public BankCardResult recognizeCardFromFile(String imgPath, int[] mode) {
        BankCardScan.a engineImage = new BankCardScan.a();
        int code = 0;

        // The timing brackets only the native call; for example, a start of 1000 ms and an end of
        // 1250 ms give a duration of "250".
        long startTime = System.currentTimeMillis();
        code = BankCardScan.RecognizeCardSelect(imgPath, engineImage, mode);
        long endTime = System.currentTimeMillis();

        // A positive code or exactly -8 builds a full result. Its resultCode is set to 1 by the
        // constructor rather than copied from code. Every other code, zero included, returns a
        // result that holds only that code.
        if (code > 0 || -8 == code) {
            BankCardResult result = new BankCardResult(engineImage.e(), engineImage.h(), engineImage.i(),
                    engineImage.b(), engineImage.a(), engineImage.e);
            result.setDuration(endTime - startTime + "");
            result.setImagePath(engineImage.d);
            BankCardResult.setConfidence(result, engineImage.m);
            BankCardResult.setCornerPoints(result, engineImage.f());

            return result;
        } else {
            return new BankCardResult(code);
        }

    }

    public BankCardResult recognizeCardFromPreview(byte[] data, int width, int height) {
        BankCardScan.a engineImage = new BankCardScan.a();
        int code = 0;
        long startTime = System.currentTimeMillis();
        code = BankCardScan.RecognizeCardPreview(data, width, height, engineImage);
        long endTime = System.currentTimeMillis();

        // Uses the same acceptance rule as recognizeCardFromFile; rejected codes are also logged
        // at debug level.
        if (code > 0 || -8 == code) {
            BankCardResult result = new BankCardResult(engineImage.e(), engineImage.h(), engineImage.i(),
                    engineImage.b(), engineImage.a(), engineImage.e);
            result.setDuration(endTime - startTime + "");
            result.setImagePath(engineImage.d);
            BankCardResult.setConfidence(result, engineImage.m);
            BankCardResult.setCornerPoints(result, engineImage.f());

            return result;
        } else {
            Log.d("code:", code + "");
            return new BankCardResult(code);
        }


    }

    public int[] detectCardCorners(byte[] data, int width, int height, int left, int top, int right, int bottom) {
        // The native call fills eight ints; the array is returned only when the call reports a
        // positive result, and null otherwise.
        int[] result = new int[8];
        if (BankCardScan.DetectCard(data, width, height, left, top, right, bottom, result) > 0) {
            return result;
        }
        return null;
    }

    //把 assets 中的模型文件复制到应用目录，返回文件路径
    @Override
    public final String[] copyModelFiles(Context context) {
        // Both files go to the app's private files directory under the same names; the returned
        // array has one slot per name.
        String[] names = {"DB1.dat", "DB2.dat"};
        String[] paths = new String[2];
        int index = 0;
        for (String name : names) {
            try {
                InputStream is = context.getResources().getAssets().open(name);
                // available() serves as the asset's size. A file is rewritten only when it is
                // missing or its length differs; for example, a 2048-byte asset against an
                // existing 2048-byte file is skipped.
                long available = is.available();
                byte[] buffer = new byte[1024];
                File file = context.getFileStreamPath(name);
                long fileSize = file.length();

                // The path is recorded before copying, so it is returned even if the copy then
                // fails. If open fails, the slot stays null and the next name takes it.
                paths[index++] = file.getAbsolutePath();

                if (!file.exists() || available != fileSize) {
                    FileOutputStream fos = new FileOutputStream(file);
                    int readCount;
                    while ((readCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, readCount);
                    }
                    is.close();
                    fos.close();
                }
            } catch (Exception e) {
                // The exception is printed and the loop continues with the next name.
                e.printStackTrace();
            }
        }

        return paths;
    }

    public int initEngine(Context context, String assetsOrSavePath) {
        // Returns whatever the inherited authorize returns for the given path.
        return super.authorize(context, assetsOrSavePath);
    }

    public void startQueryUpdates() {
        BankCardScan.ReleaseMemory();
    }


    //银行卡扫描的结果
    public static class BankCardResult implements Serializable {

        public String cardNumber;
        public String cardTitle;
        public String label;
        public int resultCode;
        public String cardType;
        public String duration;
        public int cardKind;
        public String imagePath;
        public int[] cornerPoints;
        public int confidence;
        public int cardStyle;
        public String ownerName;
        public String validDate;
        public String issuerCode;

        /**
         * Code-only result: every other field keeps its default of null or 0.
         */
        public BankCardResult(int code) {
            resultCode = code;
        }

        /**
         * bankName is stored as cardTitle and resultCode is fixed at 1. Label, duration,
         * imagePath, cornerPoints, confidence, ownerName and validDate are set afterwards.
         */
        public BankCardResult(String cardNumber, int cardKind, String bankName, String cardType, int cardStyle, String instCode) {
            this.cardType = cardType;
            this.cardKind = cardKind;
            this.cardNumber = cardNumber;
            this.cardTitle = bankName;
            resultCode = 1;
            this.issuerCode = instCode;
            this.cardStyle = cardStyle;
        }

        public static void setConfidence(BankCardResult result, int confidence) {
            result.confidence = confidence;

        }

        public static void setCornerPoints(BankCardResult result, int[] points) {
            result.cornerPoints = points;

        }

        public int getCardStyle() {
            return cardStyle;
        }

        public String getDuration() {
            return duration;
        }

        public String getImagePath() {
            return imagePath;
        }

        public final void setImagePath(String imagePath) {
            this.imagePath = imagePath;

        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getCardKind() {
            return cardKind;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public int getResultCode() {
            return resultCode;
        }

        public int[] getCornerPoints() {
            return cornerPoints;
        }

        /**
         * Returns the same field as getCardKind.
         */
        public int getCardKindRaw() {
            return cardKind;

        }

        public String getCardType() {

            return cardType;
        }

        public String getIssuerCode() {

            return issuerCode;
        }

        public String getLabel() {

            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setDuration(String duration) {
            this.duration = duration;

        }

        public String getOwnerName() {
            return ownerName;

        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;

        }

        public int getConfidence() {
            return confidence;
        }

        @Override
        public String toString() {
            // Joins kind, number, type and title with newlines; null fields print as "null".
            return cardKind + "\n" + cardNumber + "\n" + cardType + "\n" + cardTitle;

        }


    }
}
