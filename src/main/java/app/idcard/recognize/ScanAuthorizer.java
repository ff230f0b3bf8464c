/*
 * Licenses a native card-scanning engine and turns its camera frames into bitmaps. authorize
 * either hands a long key straight to the engine, or checks a cached server reply against the MD5
 * of the app's signing certificate. It contacts the licence server when that check fails and
 * refreshes the reply on a background thread when it passes. A passing check sets authorized and
 * stores secret, which then initialises the engine; detectCard and release act only when
 * authorized is true. The static helpers decode, rotate, crop and save preview frames without
 * touching that state.
 */
package app.idcard.recognize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.report.ScanServers;

import com.pelrofen.nativelib.IDCardScan;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Calendar;

import org.json.JSONObject;

public abstract class ScanAuthorizer
{
  public static final int FLAG_DISABLED = 0;
  public static final int FLAG_ENABLED = 1;
  public static final int RESULT_AUTH_ERROR_201 = 201;
  public static final int RESULT_ERROR_101 = 101;
  public static final int RESULT_ERROR_102 = 102;
  public static final int RESULT_ERROR_103 = 103;
  public static final int RESULT_ERROR_104 = 104;
  public static final int RESULT_ERROR_205 = 205;
  public static final int RESULT_HOST_ERROR_204 = 204;
  public static final int RESULT_NETWORK_ERROR_203 = 203;
  public static final int RESULT_OK = 0;
  public static final int RESULT_PARSE_ERROR_202 = 202;
  /**
   * Set by authorize on a zero result; detectCard returns null and release does nothing while it
   * is false.
   */
  public boolean authorized = false;
  /**
   * Overwritten by every parseAuthResult call that parses its JSON, even when the reply carries an
   * error, and passed to initEngine after a successful authorization.
   */
  public String secret = "";

  public static Bitmap cropCardRegion(Bitmap bitmap, IDCardScan.a scanResult)
  {
    if (bitmap != null)
    {
      try
      {
        Rect rect = scanResult.c(0);
        // Rectangle coordinates live in a 600 by 378 space and are scaled to l by m, the size of
        // the processed image; with l = 1200 and m = 756, a left edge of 50 becomes 100 and a top
        // of 40 becomes 80.
        float scaleX = scanResult.l / 600.0F;
        float scaleY = scanResult.m / 378.0F;
        rect.left = (int)(rect.left * scaleX);
        rect.right = (int)(scaleX * rect.right);
        rect.top = (int)(rect.top * scaleY);
        rect.bottom = (int)(scaleY * rect.bottom);
        // min and abs tolerate swapped edges; a rectangle reaching past the bitmap makes
        // createBitmap throw, which is caught and yields null.
        int x = Math.min(rect.left, rect.right);
        int y = Math.min(rect.top, rect.bottom);
        int width = Math.abs(rect.right - rect.left);
        int height = Math.abs(rect.bottom - rect.top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
        return cropped;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Same scaling and cropping as cropCardRegion, differing only in passing 30 rather than 0 to c.
   */
  public static Bitmap cropCardRegionWithMargin(Bitmap bitmap, IDCardScan.a scanResult)
  {
    if (bitmap != null)
    {
      try
      {
        Rect rect = scanResult.c(30);
        float scaleX = scanResult.l / 600.0F;
        float scaleY = scanResult.m / 378.0F;
        rect.left = (int)(rect.left * scaleX);
        rect.right = (int)(scaleX * rect.right);
        rect.top = (int)(rect.top * scaleY);
        rect.bottom = (int)(scaleY * rect.bottom);
        int x = Math.min(rect.left, rect.right);
        int y = Math.min(rect.top, rect.bottom);
        int width = Math.abs(rect.right - rect.left);
        int height = Math.abs(rect.bottom - rect.top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
        return cropped;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Fields are joined by hyphens without zero-padding; the month gets one added because Calendar
   * months start at zero.
   */
  public static String formatTimestamp()
  {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(1);
    int month = 1 + calendar.get(2);
    int day = calendar.get(5);
    int hour = calendar.get(11);
    int minute = calendar.get(12);
    int second = calendar.get(13);
    int millis = calendar.get(14);
    return year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second + "-" + millis;
  }

  /**
   * Maps the engine's -1, -2 and -3 to 102, 205 and 103; zero and any other value pass through
   * unchanged, so callers may see raw engine codes.
   */
  public static int initEngine(Context context, String key)
  {
    int result = IDCardScan.InitEngine(context, key);
    if (result == -1)
      return 102;
    if (result == -2)
      return 205;
    if (result == -3)
      return 103;
    return result;
  }

  public static String readStream(InputStream inputStream)
    throws IOException
  {
    // Every line, including the last, is followed by a newline, and the bytes are decoded with the
    // platform default charset.
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    StringBuffer buffer = new StringBuffer();
    while (true)
    {
      String line = reader.readLine();
      if (line == null)
        break;
      StringBuilder lineBuilder = new StringBuilder(String.valueOf(line));
      buffer.append(lineBuilder.append("\n").toString());
    }
    return buffer.toString();
  }

  /**
   * Returns null for an empty directory or name or a null bitmap; otherwise replaces any existing
   * file with a quality-90 JPEG and returns the absolute path.
   */
  public static String saveBitmap(String directory, String fileName, Bitmap bitmap)
  {
    if ((TextUtils.isEmpty(directory)) || (TextUtils.isEmpty(fileName)) || (bitmap == null))
      return null;
    File file = new File(directory, fileName);
    if (file.exists())
      file.delete();
    try
    {
      FileOutputStream outputStream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
      outputStream.flush();
      outputStream.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return file.getAbsolutePath();
  }

  /**
   * Gets a bitmap by compressing the whole frame to a quality-70 JPEG and decoding that; returns
   * null if the conversion throws.
   */
  public static Bitmap yuvToBitmap(byte[] data, int width, int height, IDCardScan.a scanResult)
  {
    Bitmap bitmap = null;
    try
    {
      YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      Rect rect = new Rect(0, 0, width, height);
      yuvImage.compressToJpeg(rect, 70, outputStream);
      byte[] jpegData = outputStream.toByteArray();
      bitmap = BitmapFactory.decodeByteArray(jpegData, 0, outputStream.size());
      // Rotation happens only when a scan result is given and its j is non-zero; j is used as
      // degrees about the frame centre.
      if ((scanResult != null) && (scanResult.j != 0))
      {
        Matrix matrix = new Matrix();
        matrix.setRotate(scanResult.j, width / 2, height / 2);
        try
        {
          Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
          // createBitmap may hand back the same instance, so the source is recycled only when a
          // distinct copy was made.
          if ((rotated != null) && (!rotated.equals(bitmap)))
          {
            if (!bitmap.isRecycled())
              bitmap.recycle();
            bitmap = rotated;
          }
        }
        catch (OutOfMemoryError e)
        {
          // Keep the unrotated bitmap when there is no memory for a rotated copy
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Returns the cached DEVICEID when present; otherwise it tries the IMEI, the hardware serial,
   * the Android ID and finally the current time in milliseconds, and caches the chosen value so
   * later calls return the same one.
   */
  private String getDeviceId(Context context, SharedPreferences preferences)
  {
    String deviceId = preferences.getString("DEVICEID", null);
    if (deviceId != null)
      return deviceId;
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
    try
    {
      deviceId = telephonyManager.getDeviceId();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // An empty IMEI or one with more than ten zeros is replaced by the hardware serial
    boolean useSerial = true;
    if (!TextUtils.isEmpty(deviceId))
    {
      int zeroCount = 0;
      for (char c : deviceId.toCharArray())
        if (c == '0')
          zeroCount++;
      useSerial = zeroCount > 10;
    }
    if (useSerial)
    {
      try
      {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        // If this lookup throws, deviceId keeps the IMEI that triggered it, so the Android ID
        // fallback is reached only when that IMEI was empty.
        deviceId = (String)systemProperties.getMethod("get", new Class[] { String.class }).invoke(systemProperties, new Object[] { "ro.serialno" });
      }
      catch (Exception e)
      {
      }
    }
    if (TextUtils.isEmpty(deviceId))
      deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    if (TextUtils.isEmpty(deviceId))
      deviceId = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
    preferences.edit().putString("DEVICEID", deviceId).commit();
    return deviceId;
  }

  /**
   * Returns the hex MD5 of the first signing certificate, or null when the package has none or the
   * lookup throws; flag 64 asks the package manager to include signatures.
   */
  private String getSignatureMd5(Context context, String packageName)
  {
    try
    {
      Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
      if (signatures.length != 0)
        return md5Hex(signatures[0].toByteArray());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each digest byte becomes two characters from the sixteen-entry table, high nibble first, so a
   * 16-byte MD5 yields 32 characters; returns null if MD5 is unavailable.
   */
  private String md5Hex(byte[] data)
  {
    try
    {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(data);
      byte[] digest = messageDigest.digest();
      char[] hexDigits = new char[16];
      hexDigits[0] = 48;
      hexDigits[1] = 49;
      hexDigits[2] = 50;
      hexDigits[3] = 51;
      hexDigits[4] = 52;
      hexDigits[5] = 53;
      hexDigits[6] = 54;
      hexDigits[7] = 55;
      hexDigits[8] = 56;
      hexDigits[9] = 57;
      hexDigits[10] = 65;
      hexDigits[11] = 66;
      hexDigits[12] = 67;
      hexDigits[13] = 68;
      hexDigits[14] = 69;
      hexDigits[15] = 70;
      StringBuilder builder = new StringBuilder();
      for (byte b : digest)
      {
        builder.append(hexDigits[(0xF & b >> 4)]);
        builder.append(hexDigits[(b & 0xF)]);
      }
      return builder.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Checks run in order: unparseable JSON gives 202, a non-zero error field is returned as is, a
   * missing or mismatched secret gives 201, and a deadline in seconds that has already passed
   * gives 103; otherwise the result is 0.
   */
  private int parseAuthResult(String authInfo, String signature)
  {
    long deadLine;
    long now;
    try
    {
      JSONObject json = new JSONObject(authInfo);
      int error = json.optInt("error");
      String secretValue = json.optString("secret");
      // optLong yields 0 when deadLine is missing, so such a reply always ends in 103 once the
      // other checks pass.
      deadLine = json.optLong("deadLine");
      this.secret = secretValue;
      now = System.currentTimeMillis() / 1000L;
      if (error != 0)
        return error;
      // The secret matches when, with its colons removed and upper-cased, it equals signature; a
      // secret of ab:cd compares as ABCD.
      if ((TextUtils.isEmpty(secretValue)) || (!TextUtils.equals(signature, secretValue.replace(":", "").toUpperCase())))
        return 201;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 202;
    }
    if (now > deadLine)
      return 103;
    return 0;
  }

  /**
   * Posts the app id, device id and key as colon-separated lines; authorize passes the package
   * name as the app id.
   */
  private int requestAuthorization(Context context, String appId, String appKey, String signature, SharedPreferences preferences)
  {
    HttpURLConnection connection = null;
    try
    {
      String body = "app_id:" + appId + "\n" + "device_id" + ":" + getDeviceId(context, preferences) + "\n" + "app_key" + ":" + appKey;
      String url = ScanServers.licenceServer + "/bcr/BCRSDK_Update_Usage_2?app_key=" + appKey + "&app_id=" + appId;
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.getOutputStream().write(body.getBytes());
      if (connection.getResponseCode() == 200)
      {
        String response = readStream(connection.getInputStream());
        // Any 200 reply is cached before it is parsed, so a rejected reply also replaces the
        // previous AUTHINFO.
        preferences.edit().putString("AUTHINFO", response).commit();
        return parseAuthResult(response, signature);
      }
      // A non-200 status gives 203; unknown hosts and every other exception give 204.
      return 203;
    }
    catch (UnknownHostException e)
    {
      return 204;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 204;
    }
    finally
    {
      if (connection != null)
        connection.disconnect();
    }
  }

  /**
   * Static bridge that lets AuthRunnable reach the private requestAuthorization on a given
   * instance.
   */
  public static int callRequestAuthorization(ScanAuthorizer authorizer, Context context, String appId, String appKey, String signature, SharedPreferences preferences)
  {
    return authorizer.requestAuthorization(context, appId, appKey, signature, preferences);
  }

  /**
   * Runs the native preview processing into scanResult, then wraps k, if set, as an l by m
   * ARGB_8888 bitmap; k needs at least four bytes per pixel, otherwise copyPixelsFromBuffer throws
   * and null is returned.
   */
  public static Bitmap processPreviewImage(byte[] data, int width, int height, IDCardScan.a scanResult)
  {
    Bitmap bitmap = null;
    try
    {
      IDCardScan.ProcessImagePreview(data, width, height, scanResult);
      if (scanResult.k != null)
      {
        bitmap = Bitmap.createBitmap(scanResult.l, scanResult.m, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(scanResult.k));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Performs network I/O on the calling thread when the cached check fails; AuthTask calls it from
   * doInBackground.
   */
  public int authorize(Context context, String appKey)
  {
    if (appKey == null)
      return 102;
    int result;
    // Keys of 26 characters or more go straight to the engine, skipping both the cached reply and
    // the licence server.
    if (appKey.length() >= 26)
    {
      result = initEngine(context, appKey);
      if (result == 0)
        this.authorized = true;
      return result;
    }
    SharedPreferences preferences = context.getSharedPreferences("IDCardScanSDK", 0);
    String packageName = context.getPackageName();
    String signature = getSignatureMd5(context, packageName);
    Log.d("SDK", " pkg " + packageName + " " + signature);
    String authInfo = preferences.getString("AUTHINFO", null);
    // Without a cached reply the result starts as 103, so the server is always asked.
    if (!TextUtils.isEmpty(authInfo))
      result = parseAuthResult(authInfo, signature);
    else
      result = 103;
    if (result != 0)
    {
      result = requestAuthorization(context, packageName, appKey, signature, preferences);
    }
    else
    {
      // The cached authorization is still valid; refresh it in the background
      new Thread(new AuthRunnable(this, context, packageName, appKey, signature, preferences)).start();
    }
    // The return of initEngine is ignored here; the engine key is whatever secret the latest
    // parseAuthResult call stored.
    if (result == 0)
    {
      this.authorized = true;
      initEngine(context, this.secret);
    }
    return result;
  }

  /**
   * Returns the eight ints filled by the native detector when it reports a positive count, and
   * null otherwise or before authorization.
   */
  public int[] detectCard(byte[] data, int width, int height, int left, int top, int right, int bottom)
  {
    if (!this.authorized)
      return null;
    int[] corners = new int[8];
    if (IDCardScan.DetectCard(data, width, height, left, top, right, bottom, corners) > 0)
      return corners;
    return null;
  }

  public void release()
  {
    if (this.authorized)
      IDCardScan.ReleaseMemory();
  }
}
