/*
 * Decides whether the native bank card engine may run and returns a RESULT_ code, or a raw engine,
 * server or HTTP status. authorize picks one of two paths from where the last '-' sits in the auth
 * code. Long codes start the engine with the code itself and may then check a cached or fetched
 * license. Other codes are treated as an app key, and the license JSON from the licence server
 * supplies the secret passed to the engine. License responses and the device ID are kept in the
 * CCREngnie preferences, and background tasks call back in through the static run methods.
 */
package app.crypto.desede;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import app.report.ReportHelper;
import app.report.ScanServers;

import com.pelrofen.nativelib.BankCardScan;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

public class BankCardAuthorizer {

	/**
	 * Static, so shared by all instances; set from the ROT13 decoding of the text after the last
	 * '-' and sent in the update query.
	 */
	public static String appCode = "";
	public static final String DEFAULT_KEY = "";
	public static final HostnameVerifier ALLOW_ALL_HOSTNAMES = new AllowAllHostnameVerifier();

	public static final int RESULT_OK = 0;
	public static final int RESULT_NOT_READY = 101;
	public static final int RESULT_INVALID_CODE = 102;
	public static final int RESULT_EXPIRED = 103;
	public static final int RESULT_LICENSE_ERROR = 104;

	public static final int RESULT_SIGNATURE_MISMATCH = 201;
	public static final int RESULT_PARSE_ERROR = 202;
	public static final int RESULT_HTTP_ERROR = 203;
	public static final int RESULT_NETWORK_ERROR = 204;
	public static final int RESULT_ENGINE_ERROR = 205;

	/**
	 * getDeviceId2 reads this.prefs, so that field must be set before it runs.
	 */
	public String packageName;
	public String signatureHash;
	public String authCode;
	public SharedPreferences prefs;
	public String deviceId;
	/**
	 * Overwritten by every license parse with the JSON secret field, which reads as an empty
	 * string when absent; the app-key path passes it to the engine.
	 */
	public String secret = "";
	/**
	 * Digit from parseReportType: 0 skips the license check, 1 reports usage on every authorize, 2
	 * reports only after the install window.
	 */
	public int reportType = 0;

	public String encryptKey = "";


	/**
	 * Copies each asset in binFiles into app-private storage and returns the absolute paths in
	 * order; initEngine passes the first two to the engine. A copy is rewritten only when it is
	 * missing or its length differs from the asset's available() count. If opening an asset
	 * throws, its slot is not consumed, so later paths move up and the last slots stay null.
	 */
	public String[] copyModelFiles(Context context){
		final String[] binFiles = {"", ""};
		String[] resultPaths = new String[binFiles.length];
		int i = 0;

		for (String binName : binFiles) {
			try {
				InputStream is = context.getResources().getAssets().open(binName);
				long streamSize = is.available();

		        byte[] buffer = new byte[1024];	        
		        int bytesRead;  	        
		        File copyFile = context.getFileStreamPath(binName);
		        long fileSize = copyFile.length();
		        
		        resultPaths[i++] = copyFile.getAbsolutePath();
		        if (!copyFile.exists() || streamSize != fileSize) {
		        	FileOutputStream output = new FileOutputStream(copyFile);
		        	while((bytesRead = is.read(buffer)) != -1) {
		        		output.write(buffer, 0, bytesRead);
		        	}
		            is.close();
		            output.close();
		        }
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultPaths;
	}

	/**
	 * Returns RESULT_INVALID_CODE for a null code; every other path stores its final code in
	 * ReportHelper.initCode before returning.
	 */
	public int authorize(Context context, String authCode){
		this.authCode = authCode;
		if (this.authCode == null) {
			return RESULT_INVALID_CODE;
		}

		prefs = context.getSharedPreferences("CCREngnie", Context.MODE_PRIVATE);
		packageName = context.getPackageName();
		signatureHash = getSignatureHash(context, packageName);
		Log.d("SDK", " pkg " + packageName + " " + signatureHash);

		deviceId = getDeviceId2(context);
		int code = 0;
		int linenum = this.authCode.lastIndexOf("-");		
		Log.d("Test--linenum",linenum+"");
		// Engine path: the only '-' is at index 0 and the code has at least 26 characters, or the
		// last '-' is at index 26 or later. A code with no '-' (index -1) or an earlier one, such
		// as 'abc-key' (index 3), goes to the app-key branch.
		if ((linenum == 0 && authCode.length() >= 26)||linenum>=26) {	
			code = initEngine(context, authCode);	
			Log.d("Test--Auth-code",code+"");
			if (code == RESULT_OK) {

				reportType = parseReportType(authCode);
				Log.d("Test---type_of_report",reportType+"");

				// decodeRot13 returns null when the '-' is at index 0, so appCode then keeps its
				// earlier value.
				String code_app = decodeRot13(authCode);
				if(code_app!=null){
					appCode = code_app;	
				}

				// Type 2 records the first-run time once and reports only after that time plus the
				// fixed offset, both in milliseconds; other types start no report.
				switch (reportType) {
				case 1:
					startQueryUpdates();
					break;
				case 2:
					long installTime = prefs.getLong("PELROFEN-SDK-INSTALL-TIME", -1);
					if (installTime == -1) {
						installTime = System.currentTimeMillis();
						prefs.edit().putLong("PELROFEN-SDK-INSTALL-TIME", installTime).commit();
					}

					long expireTime = installTime + 1471228928L;
					if (System.currentTimeMillis() > expireTime) {
						startQueryUpdates();
					}
				default:
				}
				
				// Any nonzero type, including -1 from a non-digit, checks the license. A cached
				// AUTHINFO response is parsed at once; with no cache a background fetch starts and
				// the engine's RESULT_OK is returned.
				if(reportType != 0){
					String _packageName = packageName;
					String _signatureHash = signatureHash;
					String res = prefs.getString("AUTHINFO", null);
					if(!TextUtils.isEmpty(res)){
						Log.d("Test--Local-content",res+"");
						code = parseAuthInfo(res, _signatureHash, context, _packageName, this.authCode, false);
					}else{
						Log.d("Test-Local-No-content","");
						startAuthThread(context, _packageName, this.authCode, _signatureHash, prefs);
					}

				}
			}
		} else  {

			// With no cached AUTHINFOOPEN, code starts as RESULT_EXPIRED so that the next step
			// fetches the license.
			String appKey = this.authCode;
			SharedPreferences _prefs = context.getSharedPreferences("CCREngnie", Context.MODE_PRIVATE);
			String _packageName = context.getPackageName();
			String _signatureHash = getSignatureHash(context, _packageName);
			Log.d("SDK", " pkg " + _packageName + " " + _signatureHash);

			String res = _prefs.getString("AUTHINFOOPEN", null);
			if(!TextUtils.isEmpty(res)){	
				code = parseOpenResult(res, _signatureHash);
			}else{
				code = RESULT_EXPIRED;
			}

			// A failed check fetches on this thread; a passing one starts SaveCardInfoTask and
			// returns without waiting.
			if(code != RESULT_OK){
				code = fetchOpenAuth(context, _packageName, appKey, _signatureHash, _prefs);
			}else{
				new Thread(new SaveCardInfoTask(this,context, _packageName, appKey, _signatureHash,_prefs)).start();
			}

			// The engine gets the secret parsed from the license, and its result is not assigned
			// to code.
			if (code == RESULT_OK) {
				initEngine(context,this.secret);
			}
		}
		Log.d("Test--Auth-Finish---code",code+"");
		ReportHelper.initCode = code;

		Log.d("intsiglog:",ReportHelper.buildReport(context,authCode));
		return code;
	}
	/**
	 * Posts package name, device ID and app key as newline-separated text. On HTTP 200 the body is
	 * cached under AUTHINFOOPEN and checked by parseOpenResult; other statuses give
	 * RESULT_HTTP_ERROR, and any exception gives RESULT_NETWORK_ERROR. Request and outcome text
	 * are appended to ReportHelper.webResponse.
	 */
	private int fetchOpenAuth(Context context, String packageName, String appKey, String signatureHash, SharedPreferences prefs) {
		HttpURLConnection conn = null;
		try {
			String content = packageName +"\n" + "device_id:" + getDeviceId2(context) +"\n" + "app_key:" + appKey;
			String urlStr = ScanServers.licenceServer + "/bcr/BCRSDK_Update_Usage_2"+ "?app_key=" + appKey+"&app_id=" + packageName;
			URL url = new URL(urlStr);
			ReportHelper.webResponse += content + "\n" + urlStr;
			if (url.getProtocol().toUpperCase().equals("HTTPS")) {
				HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
				conn = https;
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write(content.getBytes());
			int code = conn.getResponseCode();

			ReportHelper.webResponse += code +"\n";
			if (code == HttpURLConnection.HTTP_OK){
				String res = readStream(conn.getInputStream());
				ReportHelper.webResponse += res +"\n";

				Log.d("Test---HTTP--saveAuthInfo--OPNE",res+"");
				prefs.edit().putString("AUTHINFOOPEN", res).commit();
				return parseOpenResult(res, signatureHash);
			}
			else{
				return RESULT_HTTP_ERROR;
			}
		} catch (UnknownHostException e) {
			ReportHelper.webResponse += e.getMessage() +"\n";
			return RESULT_NETWORK_ERROR;
		} catch (Exception e) {
			ReportHelper.webResponse += e.getMessage() +"\n";
			e.printStackTrace();
			return RESULT_NETWORK_ERROR;
		} finally {
			if(conn != null){
				conn.disconnect();
			}
		}
	}
	public String getSdkVersion() {
		return "PelroFen_Android_BankCardReco_SDK_v2.14.1.20170801";
	}

	/**
	 * A nonzero error is returned as is. With error 0, the secret must be empty or, once ':' is
	 * removed and the text upper-cased, equal the signature hash; then deadLine, in seconds, must
	 * not be past. A missing deadLine reads as 0, giving RESULT_EXPIRED. Example: secret 'ab:cd'
	 * against hash 'ABCD' with a future deadline gives RESULT_OK.
	 */
	private int parseOpenResult(String serverResponse, String signatureHash) {
		try {
			JSONObject rootObj = new JSONObject(serverResponse);
			int code = rootObj.optInt("error");
			String secret = rootObj.optString("secret");
			long deadLine = rootObj.optLong("deadLine");
			this.secret =secret;
			long currentTime = System.currentTimeMillis()/1000;
			if(code==RESULT_OK){
				if (TextUtils.isEmpty(secret) || TextUtils.equals(signatureHash, secret.replace(":", "").toUpperCase())) {
					if(currentTime > deadLine){
						return RESULT_EXPIRED;
					}else{
						return RESULT_OK;
					}
				}else{
					return RESULT_SIGNATURE_MISMATCH;
				}
			}else{

				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_PARSE_ERROR;
		}
	}
	/**
	 * isSync true, for a fresh fetch, checks error and the secret but not the deadline. isSync
	 * false, for the cache, turns error 103 into a synchronous fetchAuthInfo, whose own parse uses
	 * true and so cannot recurse again. Every other cached case returns RESULT_OK; a past deadLine
	 * also starts a background refetch.
	 */
	private int parseAuthInfo(String serverResponse, String signatureHash, Context context,String packageName , String authCode, boolean isSync) {
		try {
			JSONObject rootObj = new JSONObject(serverResponse);
			int code = rootObj.optInt("error");
			String secret = rootObj.optString("secret");
			long deadLine = rootObj.optLong("deadLine");
			this.secret =secret;
			Log.d("Test-Local--content--detail:","error:"+code+","+"secret："+secret+",deadLine"+deadLine);

			if(isSync){
				if(code==RESULT_OK){
					Log.d("secret:", "secret:"+secret+",signature："+signatureHash);
					if (TextUtils.isEmpty(secret) || TextUtils.equals(signatureHash, secret.replace(":", "").toUpperCase())) {
						return RESULT_OK;
					}else{
						Log.d("secret:", "secret:"+secret+",signature："+signatureHash);
						return RESULT_SIGNATURE_MISMATCH;
					}
				}else{
					return code;
				}
			}else{
				if(code==RESULT_EXPIRED){
					return  fetchAuthInfo(context, packageName, authCode, signatureHash,prefs);
				}else{
					long currentTime = System.currentTimeMillis()/1000;
					// deadLine is in seconds, hence the multiplication by 1000.
					Log.d("Test-Time:deadLine date:",BankCardAuthorizer.formatTimestamp(1000*deadLine+""));
					Log.d("Test-Time:","currentTime:"+currentTime+",deadLine："+deadLine);

					if(currentTime > deadLine){
						startAuthThread(context, packageName, authCode, signatureHash, prefs);
					}
					return RESULT_OK;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return RESULT_PARSE_ERROR;
		}
	}

	/**
	 * Maps engine results -1, -2, -3 and 1 to RESULT_INVALID_CODE, RESULT_ENGINE_ERROR,
	 * RESULT_EXPIRED and RESULT_OK; any other value is returned unchanged.
	 */
	private int initEngine(Context context, String secret) {
        String modelPath[] = copyModelFiles(context);

		int code = BankCardScan.InitEngine(context,modelPath[0],modelPath[1],secret);
		Log.d("GetVersion",BankCardScan.GetVersion());
		if (code == -1) {
			// 无效的licence
			return RESULT_INVALID_CODE;
		}
		
		if (code == -2) {
			// 引擎错误
			return RESULT_ENGINE_ERROR;
		}
		
		if (code == -3) {
			// 过期
			return RESULT_EXPIRED;
		}

		if (code == 1) {
			// 成功
			code = RESULT_OK;
		}

		return code;
	}

	/**
	 * Same request as fetchOpenAuth, but the body is cached under AUTHINFO and checked with isSync
	 * true. A non-200 status such as 500 is returned as the raw HTTP code.
	 */
	private int fetchAuthInfo(Context context, String packageName, String appKey, String signatureHash, SharedPreferences prefs) {
		HttpURLConnection conn = null;
		try {
			String content = packageName +"\n" + "device_id:" + getDeviceId2(context) +"\n" + "app_key:" + appKey;
			String urlStr = ScanServers.licenceServer + "/bcr/BCRSDK_Update_Usage_2"+ "?app_key=" + appKey+"&app_id=" + packageName;
			ReportHelper.webResponse += content + "\n" + urlStr;
			Log.d("Test---HTTP--urlStr",urlStr+"");
			Log.d("Test---HTTP--postData",content+"");
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().write(content.getBytes());
			int code = conn.getResponseCode();

			ReportHelper.webResponse += "\n" + code +"\n" ;
			Log.d("Test---HTTP--CODE",code+"");

			if (code == HttpURLConnection.HTTP_OK){
				String res = readStream(conn.getInputStream());
				ReportHelper.webResponse += res +"\n" ;
				Log.d("Test---HTTP--saveAuthInfo",res+"");
				prefs.edit().putString("AUTHINFO", res).commit();
				return parseAuthInfo(res, signatureHash, context,packageName,appKey,true);
			}
			else{
				return code;
			}
		} catch (UnknownHostException e) {
			ReportHelper.webResponse += e.getMessage()+"\n" ;
			return RESULT_NETWORK_ERROR;
		} catch (Exception e) {
			ReportHelper.webResponse += e.getMessage()+"\n" ;
			e.printStackTrace();
			return RESULT_NETWORK_ERROR;
		} finally {
			if(conn != null){
				conn.disconnect();
			}
		}
	}
	
	private void startAuthThread(Context context, String packageName, String appKey, String signatureHash, SharedPreferences prefs) {
		new Thread(new AuthInfoTask(this,context, packageName, appKey, signatureHash,prefs)).start();
	}
	
	/**
	 * Hex digest of the first signing certificate, or null on failure; a null hash matches only an
	 * empty secret in the parse methods.
	 */
	private String getSignatureHash(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			if(signatures.length != 0 ) {
				return hashHex(signatures[0].toByteArray());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	
	/**
	 * A stored ID is decrypted; if that throws, the stored text is returned as is. Otherwise the
	 * sources are tried in order: the telephony ID, ro.serialno, ANDROID_ID, then the current
	 * time. The result is encrypted, stored and returned in that encrypted form, while later calls
	 * return it decrypted.
	 */
	public String getDeviceId2(Context context){

		SharedPreferences prefs = this.prefs;

		String deviceId = prefs.getString("DEVICEID", null);
		if (deviceId != null){
			try {
				deviceId = TripleDesCipher.decrypt(encryptKey, deviceId);
			} catch (Exception e) {
				Log.d("AESEncryptor","AESEncryptor error"); 
			}
			return deviceId;
		}

		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			Log.d("TelephonyManager","TelephonyManager error"); 
		}

		boolean buggy = false;
		if (!TextUtils.isEmpty(deviceId)){
			if (deviceId != null){
				char[] arr = deviceId.toCharArray();

				int sum = 0;

				// Example: an ID holding eleven '0' characters counts 11 > 10 and is replaced; ten
				// zeros keep it.
				for ( char ch : arr ) {
					if ( ch == '0') {
						sum++;
					}
				}

				if (sum > 10)
					buggy = true;
			} else {
				buggy = true;
			}
		}

		// no id, or one made mostly of zeros: fall back to the serial number
		if (TextUtils.isEmpty(deviceId) || buggy){

			try {
				// SystemProperties is a hidden class, so it is reached by reflection; get is
				// static, so the receiver given to invoke is ignored.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				deviceId =(String)(get.invoke(c, "ro.serialno"));
			} catch (Exception e) {
				Log.d("ro.serialno","ro.serialno error"); 
			}
		}


		if (TextUtils.isEmpty(deviceId)){

			deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		if (TextUtils.isEmpty(deviceId)){

			deviceId = System.currentTimeMillis() + "";
		}

		try {

			deviceId = TripleDesCipher.encrypt(encryptKey, deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		prefs.edit().putString("DEVICEID", deviceId).commit();
		return deviceId;
	}

	/**
	 * Reads the digit just before the last '-', or the final character when no '-' lies past index
	 * 0: 'ABC1-xyz' gives 1 and 'ABCDE2' gives 2. A non-digit gives -1; the code must be non-null
	 * and non-empty.
	 */
	public static int parseReportType(String authCode) {
		try {
			int typeStart = authCode.lastIndexOf('-');
			if (typeStart > 0) {
				String typeStr = authCode.substring(typeStart - 1, typeStart);
				return Integer.parseInt(typeStr);
			}
			StringBuffer sb = new StringBuffer(authCode);
			String typeStr = sb.substring(authCode.length() - 1, authCode.length());
			return Integer.parseInt(typeStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Takes the five characters before the type digit (or characters 20 to 24 when no '-' lies
	 * past index 0) as hex and adds 20000000. Example: '30D40' is 200000, giving '20200000'. Sums
	 * below 20150000 give null, and non-hex text gives "error".
	 */
	public static String parseReleaseDate(String authCode) {
		String dateInHex = "";
		try {
			int dateStart = authCode.lastIndexOf('-');
			if (dateStart > 0) {
				dateInHex = authCode.substring(dateStart - 6, dateStart - 1);
				
			} else {				
				dateInHex = authCode.substring(20, 25);				
			}
			
			int dateInt = 20000000 + Integer.parseInt(dateInHex, 16);
			if (dateInt < 20150000) {
				return null;
			} 
			return dateInt + "";
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "error";
		}
	}

	/**
	 * The & 0x0f masks undo sign extension, so byte -1 gives 'FF'; any exception yields null.
	 */
	private String hashHex(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(data);
			byte[] digest = md.digest();
			char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
			StringBuilder sb = new StringBuilder();
			for(byte b : digest){
				sb.append(hex[(b >> 4) & 0x0f]);
				sb.append(hex[b & 0x0f]);
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Uses the default charset and appends '\n' after every line, so the result always ends with a
	 * newline unless the body is empty.
	 */
	public static String readStream(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		while ((line=br.readLine()) != null) {
			sb.append(line+"\n");
		}	
		return sb.toString();
	}
	
	public static String urlEncode(String source) {
		try {
			return URLEncoder.encode(source, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return source;
		}
	}
	
	/**
	 * One GET with a 3-second connect and read timeout, sending device ID, OS version, appCode,
	 * model, country and the lower-cased locale cut to five characters (e.g. 'en_us'). Only the
	 * status is read and logged, and the method always returns null.
	 */
	private String reportUpdateInfo(){
		HttpURLConnection conn = null;
		try {
			String guid = deviceId;
			String appId = appCode;
			String osVer = "" + Build.VERSION.RELEASE;
			String model = Build.MODEL;
			String lang = "";
			Locale locale = Locale.getDefault();
			String country =  locale.getCountry();
			lang = locale.toString().toLowerCase();
			int len = lang.length() <= 5 ? lang.length(): 5;
			lang = lang.subSequence(0, len).toString();

			String request = ScanServers.updateServer + "/app/query_updates2?ID=" + urlEncode(guid) + "" + urlEncode(osVer)
					+ "" + appId + "" + urlEncode(model) + "" + country + "&LANG=" + lang;
			URL url = new URL(request);
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(3*1000);
			conn.setReadTimeout(3*1000);

			int code = conn.getResponseCode();
			conn.disconnect();
			Log.d("report info: ",request);
			Log.d("report code", code+"");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void startQueryUpdates() {
		new Thread(new QueryUpdatesTask(this)).start();
	}

	// entry points used by the background tasks
	public static int runFetchAuthInfo(BankCardAuthorizer owner, Context context, String packageName, String appKey, String signatureHash, SharedPreferences prefs) {
		// Static bridge so AuthInfoTask can reach the private fetch.
		return owner.fetchAuthInfo(context, packageName, appKey, signatureHash, prefs);
	}

	public static int runFetchOpenAuth(BankCardAuthorizer owner, Context context, String packageName, String appKey, String signatureHash, SharedPreferences prefs) {
		return owner.fetchOpenAuth(context, packageName, appKey, signatureHash, prefs);
	}

	public static String runReportUpdateInfo(BankCardAuthorizer owner) {
		return owner.reportUpdateInfo();
	}

	/**
	 * Parses the millisecond text, throwing NumberFormatException on non-numeric input, and
	 * formats it in the default time zone.
	 */
	public static String formatTimestamp(String timestamp){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long currentTime = new Long(timestamp).longValue();
		return sdr.format(new Date(currentTime));
	}

	/**
	 * Sets the process-wide HttpsURLConnection socket factory to a TLS context using
	 * TrustAllManager; on failure the earlier default stays.
	 */
	public static void trustAllSslCertificates() {
		TrustManager[] trustMgr = new TrustManager[] { new TrustAllManager() };
		SSLContext sc;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, trustMgr, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the device lacks either a permanent menu key or a hardware back key.
	 */
	public static boolean needsSoftKeys(Context ctx) {
        boolean deviceHasMenuKey = ViewConfiguration.get(ctx).hasPermanentMenuKey();
        boolean deviceHasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return (!deviceHasMenuKey || !deviceHasBackKey);
	}

	/**
	 * Rotates each ASCII letter of the text after the last '-' 13 places within its case;
	 * 'Abz-Nop' gives 'Abc'. Returns null when no '-' lies past index 0.
	 */
	public static String decodeRot13(String codes) {
		int typeStart = codes.lastIndexOf('-');
		if(typeStart > 0){
			try {
				codes = codes.substring(typeStart+1);
				char[] array = new char[codes.length()];
				for (int i = 0; i < array.length; ++i) {
					char current = codes.charAt(i);

					if (current >= 'a' && current <= 'z') {
						int subtracted = current + 13;
						// Wrap example: 'o' (111) + 13 = 124, minus 'z' (122) plus 96 gives 98,
						// 'b'.
						if (subtracted > 'z') {
							subtracted -= 'z';
							subtracted += 'a' - 1;
						}
						array[i] = (char) subtracted;
					} else if (current >= 'A' && current <= 'Z') {
						int subtracted = current + 13;
						if (subtracted > 'Z') {
							subtracted -= 'Z';
							subtracted += 'A' - 1;
						}
						array[i] = (char) subtracted;
					} else {
						array[i] = current;
					}
				}
				return new String(array);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
