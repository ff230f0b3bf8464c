/*
 * Receives JSON messages from the H5 page over the JS bridge and acts on the "action" field. An
 * action either runs a native feature (camera OCR, face check, fingerprint, WeChat or UnionPay
 * payment, a keyboard dialog, closing the page) or, when absent, sends the remaining fields as a
 * business request to SDKConfig.BUSSINESS_URL plus the "Url" path. Local replies are posted to the
 * static ReqHandler with arg1 1 and arg2 success or failure, and handleMessage finds the JS
 * callback through callbackFor(arg1). The shared map keeps the latest call's callback under
 * "function" and each business request's callback under its sequence number.
 */
package com.selveto.ui.h5.js;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrofen.ccrengine.ISCardScanActivity;
import com.selveto.contact.SDKConfig;
import com.selveto.contact.SDKContext;
import com.selveto.log.LogFactory;
import com.selveto.ui.activity.AlivePromptActivity;
import com.selveto.ui.activity.BaseWebViewActivity;
import com.selveto.ui.activity.PreviewActivity;
import com.selveto.ui.h5.jsbridge.BridgeHandler;
import com.selveto.ui.h5.jsbridge.BridgeWebView;
import com.selveto.ui.h5.jsbridge.CallBackFunction;
import com.selveto.ui.views.CloudWebView;
import com.selveto.utils.PayPasswordDialog;
import com.selveto.utils.Utils;

import lib.core.R;
import lib.core.fingerprint.FingerprintHelper;
import api.facade.ApiFacade;
import lib.unionpay.UnionPayLauncher;
import lib.wechat.open.sdk.api.WeChatApi;
import lib.wechat.open.sdk.api.WeChatApiFactory;
import lib.wechat.open.sdk.pay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.lang.ref.WeakReference;
import org.json.JSONException;
import android.widget.Toast;
import lib.core.fingerprint.FingerprintCallback;

/**
 * h5JS核心类
 */
public class CloudObject implements BridgeHandler {

    public final String TAG = CloudObject.class.getSimpleName();
    public Context context;
    public BridgeWebView webView;
    /**
     * Keys: "function" holds the latest call's callback and is overwritten by every handler call;
     * keys like "2001" hold a pending business request's callback until callbackFor removes it.
     */
    public Map<String, CallBackFunction> map;
    public String productUrl = "";
    /**
     * Every business path requested, with a leading slash, in call order; entries are only ever
     * added.
     */
    public ArrayList<String> urlList = new ArrayList<>();

    /**
     * Static and replaced on each construction, so getReqHandler and the fingerprint callbacks
     * reach the handler of the newest CloudObject, not necessarily the one that started the
     * action.
     */
    public static ReqHandler reqHandler;

    public static Handler getReqHandler() {
        return reqHandler;
    }

    public static final String BANKCARD_TRIM_DIR = "/trimedcard.jpg";
    public static final String BANKCARD_ORG_DIR = "/origianlcard.jpg";
    public static final int REQ_CODE_CAPTURE = 100;
    public static final int REQ_CODE_CAPTURE1 = 101;
    /**
     * ReqHandler checks for exactly these two values in msg.arg2; any other arg2 makes it drop the
     * message.
     */
    public final int reqFaile = 0;
    public final int reqSuccess = 1;
    /**
     * Last reply text handed to JS, written by ReqHandler just before each callback.
     */
    public String data;
    /**
     * Pre-incremented before use, so the first business request is tagged 2001, apart from the
     * arg1 values 1 and 1001 that ReqHandler uses for local replies and the forget-password
     * notice.
     */
    public int requestSeq = 2000;

    /**
     * context must be an Activity, and a BaseWebViewActivity for several actions, because init and
     * handler cast it.
     */
    public CloudObject(Context context, CloudWebView webView) {
        this.context = context;
        this.webView = webView;
        map = new HashMap<>();
        init();
    }

    private void init() {
        // A new handler here makes this instance the target of every later getReqHandler message,
        // including ones from actions an older instance started.
        reqHandler = new ReqHandler(this, (Activity) context);
        // As default handler this object also gets JS calls sent without a registered name; all
        // registrations end in the same handler method.
        webView.setDefaultHandler(this);
        webView.registerHandler("invoke", CloudObject.this);
        webView.registerHandler("submit", this);
        webView.registerHandler("send", this);
        webView.registerHandler("checkIdCardFront", this);
        webView.registerHandler("checkIdCardBack", this);
        webView.registerHandler("face", this);
        // Created and registered with the app key from resources before any "weChat" action can
        // call sendPayRequest.
        api = WeChatApiFactory.createApi(context, context.getResources().getString(R.string.WX_APP_KEY), false);
        api.registerApp(context.getResources().getString(R.string.WX_APP_KEY));
    }

    /**
     * h5回调的统一处理的方法
     */
    @Override
    public void handler(String data, CallBackFunction function) {
        LogFactory.d(TAG, ": receive H5 content：" + data);
        Log.e(TAG, "指定Handler接收来自web的数据：" + data);
        // A null payload is answered with an error text, and nothing is stored in the map.
        if (data == null) {
            function.onCallBack("JSON业务报文不能为空");
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(data);
        } catch (Exception e) {
            function.onCallBack("JSON业务报文格式错误");
            return;
        }
        // If parsing yields null the call returns with no reply at all.
        if (jsonObject == null) {
            return;
        }
        // Stored before dispatch, so a local action's reply (arg1 1) reaches this call's callback
        // unless a newer JS call overwrites the entry first.
        map.put("function", function);
        // A missing action selects the business request path below; an action not in the switch is
        // ignored and gets no reply.
        String jsAction = (String) jsonObject.get("action");
        LogFactory.d(TAG, "jsAction:" + jsonObject.toJSONString());
        //根据不同的action分别回调不同的业务
        if (jsAction != null) {
            switch (jsAction) {
                //关闭h5页面
                case "closeWebView":
                    ((BaseWebViewActivity) context).closeWebView();
                    String params = (String) jsonObject.get("params");
                    break;
                //获取背景颜色
                case "backgroundColor":
                    // The reply goes through the handler: arg1 1 makes ReqHandler call
                    // callbackFor(1), which finds no "1" entry and falls back to "function". The
                    // colour defaults to "#ffffff" when nothing was saved.
                    SharedPreferences sharedPreferences_background = context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
                    String background_color = sharedPreferences_background.getString("backgroundColor", "#ffffff");
                    Message message_back = Message.obtain();
                    message_back.arg1 = 1;
                    message_back.arg2 = reqSuccess;
                    com.alibaba.fastjson.JSONObject jsBack = new com.alibaba.fastjson.JSONObject();
                    jsBack.put("backgroundColor", background_color);
                    Log.d(TAG, "handler: 颜色" + jsBack.toJSONString());
                    message_back.obj = jsBack.toJSONString();
                    getReqHandler().sendMessage(message_back);
                    break;
                //获取三方app传入的参数
                case "userData":
                    // Answered directly through the latest callback; empty or null parameters send
                    // nothing, so JS gets no reply.
                    String userdata = SDKContext.getParameters();
                    if (!TextUtils.isEmpty(userdata)) {
                        LogFactory.d(TAG, "三方app传入参数:" + userdata);
                        map.get("function").onCallBack(userdata);
                    }
                    break;
                //显示提示对话框
                case "showToast":
                    String msg = (String) jsonObject.get("msg");
                    // Blank or whitespace-only messages show no dialog.
                    if (!TextUtils.isEmpty(msg) && !msg.trim().equals("")) {
                        JsCloud.showInfoDialog((BaseWebViewActivity) context, msg, new InfoDialogListener(this));
                    }
                    break;
                //获取SP值中的身份证信息
                case SDKConfig.checkInfo:
                    // Missing entries are sent as empty strings, e.g. {"id":"","name":""}.
                    SharedPreferences sharedPreferences2 = context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
                    String id = sharedPreferences2.getString("id", "");
                    String name = sharedPreferences2.getString("name", "");
                    Message message2 = Message.obtain();
                    message2.arg1 = 1;
                    message2.arg2 = reqSuccess;
                    com.alibaba.fastjson.JSONObject js_check = new com.alibaba.fastjson.JSONObject();
                    js_check.put("id", id);
                    js_check.put("name", name);
                    message2.obj = js_check.toJSONString();
                    getReqHandler().sendMessage(message2);
                    break;
                // 识别身份证正面 拍摄保存
                case "checkIdCardFront":
                // 识别身份证反面 拍摄保存
                case "checkIdCardBack":
                    // Front and back both start PreviewActivity with REQ_CODE_CAPTURE, so both
                    // results reach the hosting activity's onActivityResult under one code;
                    // without permission nothing starts and no reply is sent.
                    if (((BaseWebViewActivity) context).checkPermission(context, "takePhoto", permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(context, PreviewActivity.class);
                        intent.putExtra("EXTRA_KEY_APP_KEY", context.getResources().getString(R.string.OCR_APP_KEY));
                        intent.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_HORIZONTAL");
                        intent.putExtra("EXTRA_KEY_COMPLETECARD_IMAGE", 0);
                        ((Activity) context).startActivityForResult(intent, REQ_CODE_CAPTURE);
                    }
                    break;
                // 获取SP中保存的用户信息
                case SDKConfig.getInfo:
                    SharedPreferences sharedPreferences1 = context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
                    String userInfo = sharedPreferences1.getString("userInfo", "");
                    Message message1 = Message.obtain();
                    message1.arg1 = 1;
                    message1.arg2 = reqSuccess;
                    message1.obj = userInfo;
                    getReqHandler().sendMessage(message1);
                    break;
                //键盘工具
                case "keyboard":
                    // A missing boardFlag defaults to false; a non-Boolean value fails the cast.
                    Boolean boardFlag = (Boolean) jsonObject.get("boardFlag");
                    if (boardFlag == null) {
                        boardFlag = false;
                    }
                    Activity activity = (Activity) context;
                    new PayPasswordDialog(activity, boardFlag, webView);
                    break;
                //银行卡识别
                case "bankCard":
                    // The result reaches the hosting activity under REQ_CODE_CAPTURE1; card images
                    // are written under the app's files directory, e.g. <filesDir>/trimedcard.jpg.
                    if (((BaseWebViewActivity) context).checkPermission(context, "takePhoto", permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent intentbank = new Intent(context, ISCardScanActivity.class);
                        intentbank.putExtra("EXTRA_KEY_SHOW_CLOSE", true);
                        intentbank.putExtra("EXTRA_KEY_ORIENTATION", "ORIENTATION_VERTICAL");
                        intentbank.putExtra("EXTRA_KEY_COLOR_MATCH", 0xff2a7df3);
                        intentbank.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff01d2ff);
                        intentbank.putExtra("EXTRA_KEY_TIPS", "请将银行卡放在框内识别");
                        intentbank.putExtra("EXTRA_KEY_APP_KEY", context.getResources().getString(R.string.OCR_APP_KEY));
                        intentbank.putExtra("EXTRA_KEY_GET_NUMBER_IMG", true);
                        intentbank.putExtra("EXTRA_KEY_GET_TRIMED_IMG", context.getFilesDir() + BANKCARD_TRIM_DIR);
                        intentbank.putExtra("EXTRA_KEY_GET_ORIGINAL_IMG", context.getFilesDir() + BANKCARD_ORG_DIR);
                        ((Activity) context).startActivityForResult(intentbank, REQ_CODE_CAPTURE1);
                    }
                    break;
                //人证比对
                case "face":
                    // The stored id defaults to empty and is passed unchanged; this action sends
                    // no reply to JS.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
                    String idCard = sharedPreferences.getString("id", "");

                    Intent intentFace = new Intent();
                    intentFace.putExtra("id", idCard);
                    intentFace.putExtra("ALIVE_TYPE", 3);
                    intentFace.setClass(context, AlivePromptActivity.class);
                    context.startActivity(intentFace);
                    break;
                //获取当前SDK版本
                case "getSDKVersion":
                    // Answered directly through this call's callback, without the handler.
                    function.onCallBack(JsCloud.getSDKVersion());
                    break;
                //银联支付
                case "yinLian":
                    // tn is null if the page omits it and is passed unchanged to the payment
                    // launcher; no reply is sent to JS.
                    String tn = (String) jsonObject.get("tn");
                    Activity yinActivity = (Activity) context;
                    LogFactory.d(TAG, "订单流水号" + tn);
                    UnionPayLauncher.startPay(yinActivity, null, null, tn, "00");
                    break;
                case "InitInfo":
                    // Read through the application context, which opens the same "SP_NAME" file as
                    // the other cases.
                    SharedPreferences sharedPreferences3 = context.getApplicationContext().getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
                    String string = sharedPreferences3.getString("InitInfo", "");
                    LogFactory.d("TAG 取出", string);
                    Message message3 = Message.obtain();
                    message3.arg1 = 1;
                    message3.arg2 = reqSuccess;
                    message3.obj = string;
                    getReqHandler().sendMessage(message3);
                    break;
                //调起微信
                case "weChat":
                    LogFactory.d(TAG, "微信下单" + jsonObject.toJSONString());
                    PayReq payReq = new PayReq();
                    payReq.appId = jsonObject.getString("appid");
                    payReq.partnerId = jsonObject.getString("partnerid");
                    payReq.prepayId = jsonObject.getString("prepayid");
                    payReq.nonceStr = jsonObject.getString("noncestr");
                    // The empty-string concatenation turns a missing timestamp into the text
                    // "null" rather than a null field.
                    payReq.timeStamp = "" + jsonObject.getString("timestamp");
                    payReq.packageValue = jsonObject.getString("package");
                    payReq.sign = jsonObject.getString("sign");
                    payReq.extData = "app data";
                    // Only sends the request; no payment result is routed back through this
                    // method.
                    api.sendPayRequest(payReq);
                    break;
                case SDKConfig.fingerPrint:
                    // message is a template: on supported devices FingerprintResultCallback sends
                    // copies of it, on others it is sent itself with "failed".
                    final Activity mActivity = (Activity) context;
                    FingerprintHelper mFingerprintHelper = FingerprintHelper.getInstance(mActivity);
                    Message message = Message.obtain();
                    message.arg1 = 1;
                    message.arg2 = reqSuccess;
                    final com.alibaba.fastjson.JSONObject jsonObject_fin = new com.alibaba.fastjson.JSONObject();
                    if (mFingerprintHelper.isSupported()) {
                        mFingerprintHelper.authenticate(new FingerprintResultCallback(this, jsonObject_fin, message, mActivity));
                    } else {
                        jsonObject_fin.put(SDKConfig.fingerPrint, "failed");
                        message.obj = jsonObject_fin.toJSONString();
                        getReqHandler().sendMessage(message);
                    }
                    break;
                case "exit":
                    Activity mActivity2 = (Activity) context;
                    // Finishing the activity ends the page with no reply to JS.
                    mActivity2.finish();
                    break;
                default:
                    break;
            }
        } else {
            // Without an action the JSON is a business request: {"Url":"order/list","page":1}
            // sends {"page":1} to BUSSINESS_URL + "/order/list".
            productUrl = (String) JSON.parseObject(data).get("Url");
            LogFactory.d(TAG, " productUrl->：" + productUrl);
            JSONObject temp = JSON.parseObject(data);
            temp.remove("Url");

            // Adds the leading slash so the path joins the base URL the same way whether or not
            // the page wrote one.
            if (!productUrl.startsWith("/")) {
                productUrl = "/" + productUrl;
            }
            urlList.add(productUrl);
            if (Utils.isNetworkConnected(context)) {
                String bussinessurl = SDKConfig.BUSSINESS_URL + productUrl;
                // Tags the request, e.g. 2001, and keeps this call's callback under "2001" so it
                // survives later calls overwriting "function".
                int what = ++requestSeq;
                map.put(String.valueOf(what), function);
                // ReqHandler resolves replies with callbackFor(msg.arg1), so only a reply whose
                // arg1 carries this tag reaches the stored callback; any other lands on the latest
                // call.
                ApiFacade.getInstance().executeWithHandler(what, SDKConfig.BUSSINESS_URL + productUrl, temp, reqHandler);
                LogFactory.d(TAG, " ddsssssssssssssssssss11111111111：" + bussinessurl);
                LogFactory.d(TAG, " SDKConfig.BUSSINESS_URL->：" + SDKConfig.BUSSINESS_URL);
                LogFactory.d(TAG, " bussinessurl->：" + SDKConfig.BUSSINESS_URL + productUrl);
                LogFactory.d(TAG, " bussinessText->：" + temp);
            } else {
                // Offline requests register no callback, so JS gets no reply.
                JsCloud.showToast("当前网络不可用");
            }
        }
    }

    public WeChatApi api;

    /** The JS callback of the business request tagged key, or else that of the latest call. */
    public CallBackFunction callbackFor(int key) {
        // remove makes each request callback single-use; a second reply with the same key, or key
        // 1 (request keys start at 2001), falls back to "function". Returns null if no JS call has
        // arrived yet.
        CallBackFunction function = map.remove(String.valueOf(key));
        return function != null ? function : map.get("function");
    }

    /**
     * Writes the shared static field, so it redirects replies for every CloudObject, not just this
     * one.
     */
    public void setReqHandler(ReqHandler reqHandler) {
        this.reqHandler = reqHandler;
    }

    /**
     * Runs on the Looper of the thread that built it and holds the activity weakly; once the
     * activity is gone, messages are dropped and no callback fires.
     */
    public static class ReqHandler extends Handler {
        public WeakReference<Activity> mActivity;
        public final CloudObject cloudObject;

        public ReqHandler(CloudObject cloudObject, Activity activity) {
            this.cloudObject = cloudObject;
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = this.mActivity.get();
            LogFactory.d(this.cloudObject.TAG, "handleMessage" + msg.arg1);
            if (activity != null) {
                switch (msg.arg1) {
                    // Asks the page to start its forget-password flow by calling the JS
                    // "forgetpwd" handler with {"action":"forgetpwd"}; ForgetPasswordCallback
                    // ignores the answer.
                    case 1001:
                        // 通知h5侧忘记密码
                        org.json.JSONObject js1 = new org.json.JSONObject();
                        try {
                            js1.put("action", "forgetpwd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        this.cloudObject.webView.callHandler("forgetpwd", js1.toString(), new ForgetPasswordCallback(this));
                        return;
                    default:
                        // Success and failure are handled alike: obj goes to the matching
                        // callback, so the page tells them apart from the content; obj must be a
                        // String or the cast fails.
                        switch (msg.arg2) {
                            case 1: // reqSuccess
                                this.cloudObject.data = (String) msg.obj;
                                this.cloudObject.callbackFor(msg.arg1).onCallBack(this.cloudObject.data);
                                LogFactory.d(this.cloudObject.TAG, "send h5 success msg:" + 11 + this.cloudObject.data);
                                return;
                            case 0: // reqFaile
                                this.cloudObject.data = (String) msg.obj;
                                this.cloudObject.callbackFor(msg.arg1).onCallBack(this.cloudObject.data);
                                return;
                            default:
                                return;
                        }
                }
            }
        }
    }

    /**
     * Receives the page's reply to "forgetpwd" and does nothing with it.
     */
    public static class ForgetPasswordCallback implements CallBackFunction {
        public final ReqHandler reqHandler;

        public ForgetPasswordCallback(ReqHandler reqHandler) {
            this.reqHandler = reqHandler;
        }

        @Override
        public void onCallBack(String str) {
        }
    }

    /**
     * Click listener of the showToast info dialog; it takes no action on click.
     */
    public static class InfoDialogListener implements JsCloud.OnClickListener {
        public final CloudObject cloudObject;

        public InfoDialogListener(CloudObject cloudObject) {
            this.cloudObject = cloudObject;
        }

        @Override
        public void onClickListener() {
        }
    }

    /**
     * Each fingerprint outcome writes "success" or "failed" under SDKConfig.fingerPrint into the
     * shared result object and posts a copy of the template message, which keeps arg1 1 and arg2
     * reqSuccess.
     */
    public static class FingerprintResultCallback implements FingerprintCallback {
        public final CloudObject cloudObject;
        public final Activity activity;
        public final Message message;
        public final JSONObject result;

        public FingerprintResultCallback(CloudObject cloudObject, JSONObject result, Message message, Activity activity) {
            this.cloudObject = cloudObject;
            this.result = result;
            this.message = message;
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            this.result.put(SDKConfig.fingerPrint, "failed");
            // Message.obtain(Message) copies arg1 and arg2 from the template, so the reply routes
            // to the latest JS callback and the template itself stays unsent.
            Message message = Message.obtain(this.message);
            message.obj = this.result.toJSONString();
            CloudObject.getReqHandler().sendMessage(message);
            // Also shows a short toast with the literal text "onCancel".
            Toast.makeText(this.activity, "onCancel", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(int i, String str) {
            this.result.put(SDKConfig.fingerPrint, "failed");
            Message message = Message.obtain(this.message);
            message.obj = this.result.toJSONString();
            CloudObject.getReqHandler().sendMessage(message);
            Toast.makeText(this.activity, "onError", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed() {
            // No toast here, unlike onCancel and onError.
            this.result.put(SDKConfig.fingerPrint, "failed");
            Message message = Message.obtain(this.message);
            message.obj = this.result.toJSONString();
            CloudObject.getReqHandler().sendMessage(message);
        }

        @Override
        public void onSucceeded() {
            // Reuses the same result object, so the key is overwritten, not duplicated, if several
            // outcomes arrive.
            this.result.put(SDKConfig.fingerPrint, "success");
            Message message = Message.obtain(this.message);
            message.obj = this.result.toJSONString();
            CloudObject.getReqHandler().sendMessage(message);
        }

        /**
         * Sends no message, so JS gets no reply for this outcome.
         */
        @Override
        public void onUsePassword() {
        }
    }
}
