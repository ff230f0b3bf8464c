/*
 * Sends the SDK's HTTP and HTTPS requests over HttpURLConnection and wraps each outcome in a
 * NetResponseAttr. The public entry points turn a map, object or string into a query or body,
 * using pieceRequestParams, JSON or URL encoding. Each then hands it to one executive method,
 * which sets up the connection with the shared timeouts and device headers, sends it, reads the
 * body through getResponse and classifies non-200 codes with HandErrorCode. getResponse saves the
 * latest set-cookie value in mCookie, and later requests set up by setConnection or
 * setHttpsConnection send it back. The asynchronous calls run DataThread, which goes through
 * ApiFacade instead, writes responseData on the manager and reports to a Handler or a listener.
 */
package com.selveto.net;

import android.net.Uri;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.log.LogFactory;
import com.selveto.token.TokenMananger;
import com.selveto.utils.DeviceHelper;
import com.selveto.utils.IPAddressUtils;
import com.selveto.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import android.os.Message;
import com.alibaba.fastjson.JSONObject;
import com.selveto.utils.GsonUtil;
import com.selveto.utils.Settings;
import api.facade.ApiFacade;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.SSLSession;

/**
 * Instances handed out by newInstance are shared, so mCookie and responseData carry state between
 * all requests made through that instance.
 */
public class HttpManager implements HttpInterface {

	public final static String TAG = HttpManager.class.getSimpleName();

	/**
	 * Holds the lazily created instance that newInstance returns.
	 */
	public static HttpInterface mHttpInterface;

	/**
	 * Both timeouts are in milliseconds: 1000 * 60 gives 60000, one minute, applied by
	 * setConnection, setHttpsConnection and uploadLogHttp alike.
	 */
	public int CONNECT_TIMEOUT = 1000 * 60;
	public int READ_TIMEOUT = 1000 * 60;

	/**
	 * Last non-empty set-cookie value read after a 200 response; setConnection and
	 * setHttpsConnection send it as the Cookie header, uploadLogHttp does not.
	 */
	public String mCookie;// cookie

	// 最近一次异步请求的返回数据
	public String responseData;

	public HttpManager() {

	}

	public static HttpInterface newInstance() {
		// Checked twice: the outer test skips locking once the instance exists, and the inner test
		// stops two threads that both saw null from creating two instances.
		if (mHttpInterface == null) {
			synchronized (HttpManager.class) {
				if (mHttpInterface == null) {
					mHttpInterface = new HttpManager();
				}
			}
		}

		return mHttpInterface;
	}

	// 构造请求的参数字符串
	private String pieceRequestParams(HttpMethod method, Map<String, String> map) {
		// An empty map yields an empty string, so executiveGetHttp appends nothing to the URL and
		// the POST paths skip writing a body.
		if (StringUtil.isEmpty(map)) {
			return "";
		}

		String params = "";
		// Only GET strings get a leading question mark, because executiveGetHttp appends them
		// straight to the URL, while POST strings become the body. Example: {a=1, b=x y} gives
		// ?a=1&b=x%20y for GET and a=1&b=x%20y for POST.
		if(HttpMethod.GET == method){
			params += "" + "?";
		}
		// Keys and values are URL-encoded. Pair order follows the map's iteration order.
		for (String key : map.keySet()) {
			String value = map.get(key);
			params += Uri.encode(key);
			params += "=";
			params += Uri.encode(value);
			params += "&";
		}
		// Each pair adds a trailing ampersand and the map is non-empty here, so cutting one
		// character removes exactly that last ampersand.
		params = params.substring(0, params.length() - 1);
		return params;
	}

	// HttpURLConnection配置
	private HttpURLConnection setConnection(final boolean isJson,HttpURLConnection conn, HttpMethod method) throws ProtocolException {
		// Output is enabled for every method except GET, because only the POST paths write a body
		// after connecting.
		conn.setDoOutput(HttpMethod.GET != method);// 设置打开输出流
		conn.setDoInput(true);// 设置打开输入流
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);

		conn.setRequestMethod(method.getHttpMethod());
		conn.setUseCaches(false); // 不允许使用缓存

		// 添加消息头信息
		conn.addRequestProperty("APP_Token", TokenMananger.instance().getAppAccessToken());
		conn.addRequestProperty("APP_Key", SDKConfig.APP_KEY);
		conn.addRequestProperty("IP_Adr", IPAddressUtils.getLocalIpAddress());
		conn.addRequestProperty("Txn_ModDsc", "android");
		conn.addRequestProperty("Eqmt_ID_No", DeviceHelper.getDeviceId());
		conn.addRequestProperty("APP_PckName", DeviceHelper.getAPPPackageName());
		conn.addRequestProperty("MAC_Adr", IPAddressUtils.getMac(SDKContext.getContext()));
		// JSON is declared only when the caller asks for it and SDKConfig.isFlag is false; with
		// isFlag true, even JSON text is labelled as form data.
		String contentType = isJson && !SDKConfig.isFlag ? "application/json" : "application/x-www-form-urlencoded";
		conn.addRequestProperty("Content-type", contentType);
		// Replays the cookie saved by getResponse, so the server can tie this request to earlier
		// ones.
		if (!StringUtil.isEmpty(mCookie)) {
			conn.setRequestProperty("Cookie", mCookie);
		}

		return conn;
	}

	// 主机名校验
	public HostnameVerifier hnv = new SystemHostnameVerifier(this);

	// 证书信任管理器
	public X509TrustManager xtm = new SystemTrustManager(this);

	// POST的HttpsURLConnection配置
	private HttpsURLConnection setHttpsConnection(final boolean isJson,HttpsURLConnection conn) {
		try {
			// A new TLS context is built for each connection with no key managers, the xtm trust
			// manager and a fresh SecureRandom, so no client certificate is presented.
			conn.setHostnameVerifier(hnv);
			// https
			SSLContext sslContext = null;
			sslContext = SSLContext.getInstance("TLS");
			KeyManager[] km = null;
			TrustManager[] tm = { xtm };
			SecureRandom sr = new SecureRandom();
			sslContext.init(km, tm, sr);
			SSLSocketFactory ssf = sslContext.getSocketFactory();
			conn.setSSLSocketFactory(ssf);

			// Output is enabled without condition and the method is fixed to POST, because only
			// executivePostHttps uses this setup.
			conn.setDoOutput(true);// 设置打开输出流
			conn.setDoInput(true);// 设置打开输入流
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);

			conn.setRequestMethod(HttpMethod.POST.getHttpMethod());
			conn.setUseCaches(false); // 不允许使用缓存

			// 添加消息头信息
			conn.addRequestProperty("APP_Token", TokenMananger.instance().getAppAccessToken());
			conn.addRequestProperty("APP_Key", SDKConfig.APP_KEY);
			conn.addRequestProperty("IP_Adr", IPAddressUtils.getLocalIpAddress());
			conn.addRequestProperty("Txn_ModDsc", "android");
			conn.addRequestProperty("Eqmt_ID_No", DeviceHelper.getDeviceId());
			conn.addRequestProperty("MAC_Adr", IPAddressUtils.getMac(SDKContext.getContext()));
			conn.addRequestProperty("APP_PckName", DeviceHelper.getAPPPackageName());
			String contentType = isJson && !SDKConfig.isFlag ? "application/json" : "application/x-www-form-urlencoded";
			conn.addRequestProperty("Content-type", contentType);
			if (!StringUtil.isEmpty(mCookie)) {
				conn.setRequestProperty("Cookie", mCookie);
			}
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyManagementException e2) {
			e2.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}

	// 通过HttpGet执行请求的代码
	private NetResponseAttr executiveGetHttp(String payUrl, String params) {
		//网络请求在这
		HttpURLConnection connection = null;
		// Starts as failed; only a 200 response, or HandErrorCode on another 2xx code, sets
		// success.
		NetResponseAttr _ResponseAttr = new NetResponseAttr(false);
		String ResponseBody = "";
		Long t1 = System.currentTimeMillis();
		try {
			if(!StringUtil.isEmpty(params)){
				payUrl +=  params;
			}
			LogFactory.d(TAG, "_RequestUrl " + payUrl);

			URL url = new URL(payUrl);//获取请求地址
			connection = (HttpURLConnection)url.openConnection();//获取请求连接
			connection = setConnection(false,connection, HttpMethod.GET);//设置连接
			// getResponseCode sends the request and waits for the status line; this path has no
			// explicit connect call.
			_ResponseAttr.setResponseCode(String.valueOf(connection.getResponseCode()));//响应码
			LogFactory.d(TAG, "_ResponseCode " + connection.getResponseCode());
			if (connection.getResponseCode() == 200) {//返回成功
				ResponseBody = getResponse(connection);
				_ResponseAttr.setSuccess(true);
			}else{
				// Other codes leave the body empty; HandErrorCode only adds a message or, for
				// another 2xx code such as 204, marks success.
				_ResponseAttr = HandErrorCode(_ResponseAttr);//判断错误码
			}

		} catch (SocketTimeoutException e1) {
			// Timeouts get their own code, SDK0000008. This catch must stay before the general
			// one, which would otherwise take them and report SDK0000009.
			_ResponseAttr.generateInfo("SDK0000008","服务连接超时");
			e1.printStackTrace();
		}catch (Exception e2) {
			_ResponseAttr.generateInfo("SDK0000009","网络连接异常");
			e2.printStackTrace();
		} finally {
			if (connection != null) {
				// Runs on success and failure alike, closing the connection after the body has
				// been read or the request has failed.
				connection.disconnect();//最后断开连接
			}
		}
		LogFactory.d(TAG,"_ResponseBody "+ResponseBody);//返回数据
		// The body is set after the try, so a failed request still carries an empty string.
		_ResponseAttr.setResponseBody(ResponseBody);//给返回对象赋值
		Long t2 = System.currentTimeMillis();
		LogFactory.d(TAG, "_RequestTime 耗时:"+(t2-t1)+"毫秒");
		return _ResponseAttr;
	}

	// 通过HttpPost执行请求
	private NetResponseAttr executivePostHttp(final boolean isJson,String payUrl, String params) {
		HttpURLConnection connection = null;
		NetResponseAttr _ResponseAttr = new NetResponseAttr(false);
		String ResponseBody = "";
		Long t1 = System.currentTimeMillis();
		try {
			LogFactory.d(TAG,"_RequestUrl "+payUrl);

			URL url = new URL(payUrl);
			connection = (HttpURLConnection)url.openConnection();
			connection = setConnection(isJson,connection, HttpMethod.POST);
			// Headers and method must be set before connect, and the body can only be written
			// after it, through getOutputStream.
			connection.connect();
			if(!StringUtil.isEmpty(params)){
				LogFactory.d(TAG,"_RequestParams "+params);
				OutputStream os = connection.getOutputStream();
				// getBytes uses the platform default charset, so non-ASCII text is sent in that
				// encoding.
				os.write(params.getBytes());
				os.flush();
				os.close();
			}
			_ResponseAttr.setResponseCode(String.valueOf(connection.getResponseCode()));
			LogFactory.d(TAG,"_ResponseCode "+connection.getResponseCode());
			if (_ResponseAttr.getResponseCode().equals("200")) {
				ResponseBody = getResponse(connection);
				_ResponseAttr.setSuccess(true);
			}else{
				_ResponseAttr = HandErrorCode(_ResponseAttr);
			}
		} catch (SocketTimeoutException e1) {
			_ResponseAttr.generateInfo("SDK0000008","服务连接超时");
			e1.printStackTrace();
		}catch (Exception e2) {
			_ResponseAttr.generateInfo("SDK0000009","网络连接异常");
			e2.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		LogFactory.d(TAG,"_ResponseBody "+ResponseBody);
		_ResponseAttr.setResponseBody(ResponseBody);
		Long t2 = System.currentTimeMillis();
		LogFactory.d(TAG, "_RequestTime 耗时:"+(t2-t1)+"毫秒");
		return _ResponseAttr;
	}
	// 通过HttpsPost执行请求
	private NetResponseAttr executivePostHttps(final boolean isJson,String payUrl, String params) {
		HttpsURLConnection connection = null;
		NetResponseAttr _ResponseAttr = new NetResponseAttr(false);
		String ResponseBody = "";
		Long t1 = System.currentTimeMillis();
		try {
			LogFactory.d(TAG,"_RequestUrl "+payUrl);

			URL url = new URL(payUrl);
			// The cast needs an https URL: an http URL yields a plain connection, the cast throws,
			// and the general catch reports SDK0000009.
			connection = (HttpsURLConnection)url.openConnection();
			connection = setHttpsConnection(isJson,connection);
			connection.connect();
			if(!StringUtil.isEmpty(params)){
				LogFactory.d(TAG,"_RequestParams "+params);
				OutputStream os = connection.getOutputStream();
				os.write(params.getBytes());
				os.flush();
				os.close();
			}
			_ResponseAttr.setResponseCode(String.valueOf(connection.getResponseCode()));
			LogFactory.d(TAG,"_ResponseCode "+connection.getResponseCode());
			if (_ResponseAttr.getResponseCode().equals("200")) {
				ResponseBody = getResponse(connection);
				_ResponseAttr.setSuccess(true);
			}else{
				_ResponseAttr = HandErrorCode(_ResponseAttr);
			}
		} catch (SocketTimeoutException e1) {
			_ResponseAttr.generateInfo("SDK0000008","服务连接超时");
			e1.printStackTrace();
		}catch (Exception e2) {
			_ResponseAttr.generateInfo("SDK0000009","网络连接异常");
			e2.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		LogFactory.d(TAG,"_ResponseBody "+ResponseBody);
		_ResponseAttr.setResponseBody(ResponseBody);
		Long t2 = System.currentTimeMillis();
		LogFactory.d(TAG, "_RequestTime 耗时:"+(t2-t1)+"毫秒");
		return _ResponseAttr;
	}


	// 通过HttpPost执行上传日志的请求
	private NetResponseAttr uploadLogHttp(String payUrl, String params) {
		HttpURLConnection connection = null;
		NetResponseAttr _ResponseAttr = new NetResponseAttr(false);
		String ResponseBody = "";
		Long t1 = System.currentTimeMillis();
		try {
			URL url = new URL(payUrl);
			connection = (HttpURLConnection)url.openConnection();
			// Set up by hand instead of through setConnection, so log uploads carry no SDK
			// headers, content type or cookie.
			connection.setDoOutput(true);// 设置打开输出流
			connection.setDoInput(true);// 设置打开输入流
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);

			connection.setRequestMethod(HttpMethod.POST.getHttpMethod());
			connection.setUseCaches(false); // 不允许使用缓存
			connection.connect();
			if(!StringUtil.isEmpty(params)){
				LogFactory.d(TAG,"_RequestParams "+params);
				OutputStream os = connection.getOutputStream();
				os.write(params.getBytes());
				os.flush();
				os.close();
			}
			_ResponseAttr.setResponseCode(String.valueOf(connection.getResponseCode()));
			LogFactory.d(TAG,"_ResponseCode "+connection.getResponseCode());
			if (_ResponseAttr.getResponseCode().equals("200")) {
				ResponseBody = getResponse(connection);
				_ResponseAttr.setSuccess(true);
			}else{
				_ResponseAttr = HandErrorCode(_ResponseAttr);
			}
		} catch (SocketTimeoutException e1) {
			_ResponseAttr.generateInfo("SDK0000008","服务连接超时");
			e1.printStackTrace();
		}catch (Exception e2) {
			_ResponseAttr.generateInfo("SDK0000009","网络连接异常");
			e2.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		LogFactory.d(TAG,"_ResponseBody "+ResponseBody);
		_ResponseAttr.setResponseBody(ResponseBody);
		Long t2 = System.currentTimeMillis();
		LogFactory.d(TAG, "_RequestTime 耗时:"+(t2-t1)+"毫秒");
		return _ResponseAttr;
	}


	// 处理返回值
	private String getResponse(HttpURLConnection connection) throws IOException {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		String ResponseBody = "";
		is = connection.getInputStream();
		// Without a named charset, the reader decodes with the platform default.
		isr = new InputStreamReader(is);
		br = new BufferedReader(isr);
		String line = "";

		// readLine drops line breaks, so a body of a, newline, b comes back as ab.
		while ((line = br.readLine()) != null) {
			ResponseBody += line;
		}

		// Closing the reader also closes the stream it wraps; br is not closed separately.
		if (isr != null) {
			isr.close();
			isr = null;
		}
		// Read after the body, and only on 200 responses. Only a non-empty value replaces mCookie,
		// so a response without set-cookie keeps the old cookie; if the header repeats,
		// HttpURLConnection returns its last value.
		String cookie = connection.getHeaderField("set-cookie");
		if(cookie != null && cookie.length() > 0){
			mCookie = cookie;
		}

		return ResponseBody;
	}

	//处理错误码
	private NetResponseAttr HandErrorCode(NetResponseAttr _ResponseAttr){

		// Classifies by the first character of the stored code: 302 gives Redirection, 404 Client
		// Error and 503 Server Error. Codes starting otherwise, such as 100 or -1, get no message
		// here.
		String ResponseCode = String.valueOf(_ResponseAttr.getResponseCode());
		if (ResponseCode.startsWith(String.valueOf(2))) {
			// Reached only for non-200 codes, so this marks other 2xx replies such as 201 as
			// successful.
			_ResponseAttr.setSuccess(true);
		}else if (ResponseCode.startsWith(String.valueOf(3))) {
			_ResponseAttr.setResponseErrorMsg("Redirection");
		}else if (ResponseCode.startsWith(String.valueOf(4))) {
			_ResponseAttr.setResponseErrorMsg("Client Error");
		}else if (ResponseCode.startsWith(String.valueOf(5))) {
			_ResponseAttr.setResponseErrorMsg("Server Error");
		}
		return _ResponseAttr;
	}

	@Override
	public NetResponseAttr httpGet(String payUrl, Map<String, String> params) {
		NetResponseAttr pResult = null;
		//网络请求在这
		String msRequestParams = pieceRequestParams(HttpMethod.GET, params);
		pResult = executiveGetHttp(payUrl, msRequestParams);
		return pResult;
	}

	@Override
	public NetResponseAttr httpPost(String payUrl, String params) {
		NetResponseAttr pResult = null;
		// The string is sent as given and labelled JSON, unless SDKConfig.isFlag is set.
		pResult = executivePostHttp(true,payUrl, params);
		return pResult;
	}

	@Override
	public NetResponseAttr httpPost(String payUrl, Map<String, String> params) {
		NetResponseAttr pResult = null;
		//网络请求在这
		String msRequestParams = pieceRequestParams(HttpMethod.POST, params);
		// The map form passes isJson false, so the body is declared as form data.
		pResult = executivePostHttp(false,payUrl, msRequestParams);
		return pResult;
	}

	/**
	 * Post请求,请求对象转为JSON字符串发送
	 * */
	@Override
	public NetResponseAttr httpPost(String path,Object requestObject){
		// fastjson turns the object into text, which goes out through the same plain HTTP path as
		// the string overload.
		String mobileParams = JSON.toJSONString(requestObject);
		return executivePostHttp(true,path,mobileParams);
	}

	@Override
	public NetResponseAttr httpsPost(String payUrl, String params) {
		NetResponseAttr pResult = null;
		// Same as the string httpPost, but through executivePostHttps, which needs an https URL.
		pResult = executivePostHttps(true,payUrl, params);
		return pResult;
	}

	@Override
	public NetResponseAttr httpsPost(String payUrl, Map<String, String> params) {
		NetResponseAttr pResult = null;
		//网络请求在这
		String _RequestParams = pieceRequestParams(HttpMethod.POST, params);
		// Same as the map httpPost, but through executivePostHttps, which needs an https URL.
		pResult = executivePostHttps(false,payUrl, _RequestParams);
		return pResult;
	}

	@Override
	public NetResponseAttr phpPostJson(String payUrl, String params) {
		NetResponseAttr pResult = null;
		String encode = "";
		try {
			// The whole string is URL-encoded as UTF-8, so {"a":1} becomes %7B%22a%22%3A1%7D, yet
			// the request still declares JSON. If encoding throws, encode stays empty and no body
			// is written.
			encode = URLEncoder.encode(params,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		pResult = executivePostHttp(true,payUrl, encode);
		return pResult;
	}

	/**
	 * 使用Handler的方法， 异步 发起Post 请求
	 */
	@Override
	public void sync_httpPost(int id,final String url, final Map<String,Object> paramsMap, Handler handler) {
		// Returns at once; the result arrives later on the handler as a Message whose arg1 is id,
		// arg2 the status and obj the response text.
		new DataThread(this,id,url,paramsMap,handler).start();// 开启线程，请求数据

	}
	/**
	 * 使用Listener的方法， 异步 发起Post 请求
	 */
	@Override
	public void sync_httpPost(int id,final String url, final Map<String,Object> paramsMap, HttpResponseListener responseListener) {
		// The listener receives the raw result map rather than the text, and onSuccess or onFaile
		// runs on the worker thread, not on the caller's.
		new DataThread(this,id,url,paramsMap,responseListener).start();
	}

	@Override
	public NetResponseAttr upLoadLog(String payUrl, String params){
		// Uses the upload path, which sends none of the SDK headers.
		return uploadLogHttp(payUrl, params);
	}

	/**
	 * Runs one asynchronous request without the executive methods: the call goes through
	 * ApiFacade, and the outcome is written into manager.responseData before it is delivered.
	 */
	public static class DataThread extends Thread
	{
		public Handler handler;
		public int key;
		public HttpResponseListener responseListener;
		public String url;
		public final HttpManager manager;
		public Map<String,Object> paramsMap;

		public DataThread(HttpManager manager, int key, String url, Map paramsMap, Handler handler)
		{
			// Each constructor sets only one of handler and responseListener; run uses the Handler
			// when it is set and otherwise the listener.
			this.manager = manager;
			this.handler = null;
			this.responseListener = null;
			this.key = key;
			this.url = url;
			this.paramsMap = paramsMap;
			this.handler = handler;
		}

		public DataThread(HttpManager manager, int key, String url, Map paramsMap,
		HttpResponseListener responseListener)
		{
			this.manager = manager;
			this.handler = null;
			this.responseListener = null;
			this.key = key;
			this.url = url;
			this.paramsMap = paramsMap;
			this.responseListener = responseListener;
		}

		@Override
		public void run() {
			// Locking on the class object makes all DataThread runs take turns, and they share
			// that lock with newInstance, so only one thread at a time writes the shared
			// responseData field.
			synchronized (HttpManager.class)
			{
				// Status 0 means failure; it becomes 1 only when ScrtData parses and carries one
				// of the two accepted codes.
				int status = 0;
				Map<String,Object> pResult = ApiFacade.getInstance().execute(this.url, this.paramsMap);
				// The url entry lets the listener tell results apart; it also appears in the JSON
				// built when ScrtData is absent.
				pResult.put("url", this.url);//map加入url
				String str = HttpManager.TAG;
				String data = pResult.toString();
				LogFactory.e(str, "返回结果: " + data);

				if (pResult.containsKey("ScrtData"))
				{
					manager.responseData = (String) pResult.get("ScrtData");

					LogFactory.e(HttpManager.TAG, "sssssssss: " + this.url + "---" + manager.responseData);

					// The data must be JSON with a "Head" object. Otherwise the request is reported as
					// failed.
					try {
						JSONObject jsonResp = JSON.parseObject(manager.responseData);
						JSONObject jsonHead = (JSONObject)jsonResp.get("Head");
						//---先判断是否是获取秘钥key的请求
						if (this.url.contains("GetEncryptKey")) {
							//---如果是获取秘钥key的url则解析返回值 给key相应的静态变量
							JSONObject jsonBody = (JSONObject)jsonResp.get("Data");
							// For the key request, "Data.EryptPswdKey" is stored globally, when present,
							// before the status is checked.
							String eryptKey = ((String)jsonBody.get("EryptPswdKey"));
							if (eryptKey != null) {
								Settings.setEryptPswdKey(eryptKey);
							}
							LogFactory.d("加密因子------------------", "已更新");
						}
						// A missing Head or Txn_Rsp_Cd_Dsc throws a NullPointerException here,
						// which the catch turns into status 0.
						String stateCode =((String)jsonHead.get("Txn_Rsp_Cd_Dsc"));
						if (stateCode.equals("000000")||stateCode.equals("999999")) {
							status = 1;
						}else {
							status = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
						status = 0;
					}
				}else{
					// Without ScrtData, the whole map, including url, becomes JSON text and status
					// stays 0, so the Handler or listener sees a failure.
					manager.responseData = GsonUtil.instance().map2Json(pResult);
				}
				//有handler的 用handler处理请求结果
				if (this.handler != null)
				{
					//handle发送消息
					Message message = Message.obtain();
					//接收的key
					message.arg1 = this.key;
					//接收的状态
					message.arg2 = status;
					// obj holds the text as it is at send time; a later thread replacing
					// responseData does not change this message.
					message.obj = manager.responseData;
					this.handler.sendMessage(message);

					LogFactory.e(HttpManager.TAG, "handle发送消息: " + this.url + "---" + manager.responseData);
				}else {
					// A null handler means the listener constructor was used; failure and success
					// both pass pResult, not the text.
					if (status == 0) {
						this.responseListener.onFaile(this.key, pResult);
					}else {
						this.responseListener.onSuccess(this.key, pResult);
					}
				}
			}
		}
	}

	/*
	证书校验交给系统默认的信任管理器
	 */
	public static class SystemTrustManager implements X509TrustManager {

		public final HttpManager httpManager;

		public SystemTrustManager(HttpManager httpManager) {
			this.httpManager = httpManager;
		}

		// 取系统默认的X509信任管理器
		private static X509TrustManager defaultTrustManager() throws CertificateException {
			try {
				// A fresh TrustManagerFactory is built on every check, and init with a null
				// KeyStore loads the platform's default trust store.
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				// Takes the first X509TrustManager offered; factory errors are rethrown as
				// CertificateException, so the handshake fails instead of going ahead.
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return (X509TrustManager) manager;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No default X509TrustManager");
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// Throws CertificateException when the platform does not trust the chain, which stops
			// the TLS handshake.
			defaultTrustManager().checkServerTrusted(chain, authType);
		}
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager().checkClientTrusted(chain, authType);
		}
	}

	/*
	主机名校验交给系统默认的校验器
	 */
	public static class SystemHostnameVerifier implements HostnameVerifier {

		public final HttpManager httpManager;

		public SystemHostnameVerifier(HttpManager httpManager) {
			this.httpManager = httpManager;
		}

		@Override
		public boolean verify(String hostname, SSLSession session) {
			// Uses whatever default verifier HttpsURLConnection holds at call time, so a later
			// change to the default also applies to connections already set up.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
