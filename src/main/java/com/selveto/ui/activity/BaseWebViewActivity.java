/*
 * Hosts an H5 page in a CloudWebView. The page is chosen from the product id, scene and
 * close-button colour passed in the launching intent. onCreate binds the views first and then
 * calls loadUrlLogic, which uses them. The back key and the close button both go through
 * JsCloud.exitH5 to ask before leaving. checkPermission stores the requested action in JsAction
 * for onRequestPermissionsResult. Scan results for request codes 0x64 and 101 are turned into JSON
 * strings and posted to the handler from CloudObject.getReqHandler(), while fromJsData and
 * closeWebView end the activity.
 */
package com.selveto.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.selveto.api.SDKInitListener;
import com.selveto.contact.SDKContext;
import com.selveto.entity.URLInf;
import com.selveto.log.LogFactory;
import com.selveto.ui.h5.js.CloseWebViewCallback;
import com.selveto.ui.h5.js.CloudObject;
import com.selveto.ui.h5.js.JsCloud;
import com.selveto.ui.h5.jsbridge.PassGuardManager;
import com.selveto.ui.views.CloudWebView;
import com.selveto.utils.Utils;

import app.ocr.bankcard.BankCard;
import app.idcard.recognize.CardResult;
import app.prefs.AppResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebViewActivity extends com.selveto.ui.activity.base.BaseActivity implements SDKInitListener,CloseWebViewCallback {

    public final static String TAG = "BaseWebViewActivity";
    public Button btn_close;
    public CloudWebView cloudWebView;
    public Intent intent;

    public FrameLayout webViewLayout;

    /**
     * Holds either a full http/https address to load directly or a key that is resolved through
     * SDKContext.getUrlInf together with sence.
     */
    public String productId;
    public String sence;
    public String btnBgroundColor;
    /**
     * Written by checkPermission only when it gets a non-null permissions array, and read back in
     * onRequestPermissionsResult to know which action asked.
     */
    public String JsAction;

    public AlertDialog mPermissionDialog;
    public PassGuardManager passGuardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_ccbh5);

        // All extras may be null; loadUrlLogic treats an empty productId or colour as absent.
        intent = getIntent();
        productId = intent.getStringExtra("PdId");
        sence = intent.getStringExtra("Sence");
        btnBgroundColor = intent.getStringExtra("backgroundColor");
        cloudWebView = (CloudWebView)findViewById(AppResources.IdRes.ccbc_cloudWebView);
        webViewLayout = (FrameLayout)findViewById(AppResources.IdRes.webview_layout);
        btn_close = (Button)findViewById(AppResources.IdRes.actionbar_back);

        // Must come after the findViewById calls, because it colours btn_close and loads into
        // cloudWebView.
        loadUrlLogic();

        initPassGuard();
    }

    @SuppressLint("JavascriptInterface")
    private void initPassGuard() {
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == AppResources.IdRes.actionbar_back) {
            cloudWebView.loadingDialogDismiss();
            // Any loading dialog is dismissed first, then the user is asked to confirm, since
            // forcing the page closed may lose information already entered.
            JsCloud.exitH5(this,cloudWebView,"强制关闭当前页面可能导致之前输入的信息丢失，是否取消关闭？");
        }
    }

    /**
     *页面加载逻辑
     */
    private void loadUrlLogic() {

         // The colour must be in a format Color.parseColor accepts, such as "#3366FF", and the
         // button background must be a GradientDrawable for the cast to hold.
         if(!TextUtils.isEmpty(btnBgroundColor)) {
            ((GradientDrawable)btn_close.getBackground()).setColor(Color.parseColor(btnBgroundColor));
            Context appContext = getApplicationContext();
            // The colour is also saved under "backgroundColor" in the "SP_NAME" preferences;
            // commit writes synchronously.
            SharedPreferences sp = appContext.getSharedPreferences("SP_NAME", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("backgroundColor", btnBgroundColor);
            editor.commit();
        }

        LogFactory.d(TAG, "loadUrlLogic: 加载页面");


        // With no product id a toast says the id cannot be empty and the activity finishes without
        // loading anything.
        if(TextUtils.isEmpty(productId)) {
             Toast.makeText(this, "产品id不能为空", Toast.LENGTH_SHORT).show();
             finish();
         } else {

            if(productId.toLowerCase().startsWith("https:") ||
                    productId.toLowerCase().startsWith("http:")) {
                cloudWebView.loadUrl(productId);
            } else {
                // When the lookup finds nothing, the raw id is still handed to loadUrl as the
                // address.
                URLInf urlInf = SDKContext.getUrlInf(productId,sence);
                if(urlInf != null) {
                    String url = urlInf.getURL();
                    LogFactory.d("请求地址", url);
                    cloudWebView.loadUrl(url);
                }
                else {
                    Log.d(TAG, "loadUrlLogic: "+productId);
                    cloudWebView.loadUrl(productId);
                }

            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showPermissionDialog(){
        // Built once on first use and reused on later denials.
        if(mPermissionDialog == null){
            mPermissionDialog =
                    new AlertDialog.Builder(this)
                            .setMessage("权限被拒绝,无法执行相关操作")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The dialog is closed before leaving for the system settings
                                    // so it is not still showing on return.
                                    cancelPermissionDialog();

                                    // The "package:" URI makes the settings screen open on this
                                    // app's own details page.
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent =
                                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelPermissionDialog();
                                }
                            })
                            .create();
        }
        mPermissionDialog.show();
    }

    /**
     * 关闭对话框
     */
    final void cancelPermissionDialog(){
        // Requires mPermissionDialog to be built already; it is only called from that dialog's own
        // buttons.
        mPermissionDialog.cancel();
    }


    public boolean checkPermission(Context context, String action,
                                   String... permissions){
        // A null array returns false and leaves JsAction unchanged.
        if(permissions == null) return false;

        JsAction = action;
        int length = permissions.length;

        // Below Android M permissions are granted at install time, so the method reports success
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permissions[i]);
                }
            }
            // If any permission is missing, the whole original array is requested under code 200,
            // not just the missing ones. For example, with camera granted and storage not, both
            // are requested again. The false result tells the caller to wait for
            // onRequestPermissionsResult.
            if (permissionsList.size() > 0) {
                requestPermissions(permissions, 200);
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code 200 used by checkPermission is handled here.
        if (200 == requestCode) {
            boolean flag = false;
            // A single denial is enough to show the settings dialog. An empty grantResults array
            // leaves flag false.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                showPermissionDialog();
            } else {
                if(JsAction.equals("takePhoto")) {
                }

            }
        }
    }

    @Override
    public void onSuccess(String data) {
    }


    @Override
    public void onFailed(String data) {
        // The failure text is shown to the user as a toast.
        JsCloud.showToast(data);
    }



    @Override
    public void closeWebView() {
        // Both bridge handlers are removed before finishing.
        cloudWebView.unregisterHandler("invoke");
        cloudWebView.unregisterHandler("send");
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by default handling
        // and exitH5 decides instead; other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键的逻辑
            cloudWebView.loadingDialogDismiss();
            JsCloud.exitH5(this,cloudWebView,"强制关闭当前页面可能导致之前输入的信息丢失，是否取消关闭？");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void fromJsData(String jsonStr) {
        // The JSON from the page is returned to the caller under "PARAMS" with result code 0x04,
        // and the activity closes.
        Intent intent = new Intent();
        intent.putExtra("PARAMS", jsonStr);
        setResult(0x04, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogFactory.d(TAG, "onActivityResult: ----------------"+requestCode + resultCode);
        // Request code 0x64 (100) carries a CardResult under "EXTRA_KEY_RESULT". Any exception in
        // this block is caught and printed, for example a null intent. In that case no message is
        // sent.
        if (requestCode == 0x64){
            try {
                CardResult simpleCardResult= (CardResult) intent
                        .getSerializableExtra("EXTRA_KEY_RESULT");
                simpleCardResult.toString();
                String imagePath = simpleCardResult.getCardImagePath();
                // The JSON field isFront takes its value from isValid().
                boolean IsFront = simpleCardResult.isValid();
                String name = simpleCardResult.getName();
                String sex = simpleCardResult.getGender();
                String nation = simpleCardResult.getNation();
                String birth = simpleCardResult.getBirth();
                String adr = simpleCardResult.getAddress();
                String id = simpleCardResult.getId();
                String issueauthority = simpleCardResult.getIssueAuthority();
                String validity = simpleCardResult.getValidity();
                Bitmap bitmap = Utils.getimage(imagePath);
                Context appContext = getApplicationContext();
                SharedPreferences sp = appContext.getSharedPreferences("SP_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The single & evaluates both tests, and id and name are saved only when both are
                // non-empty.
                if(!TextUtils.isEmpty(id)&!TextUtils.isEmpty(name)) {
                    editor.putString("id", id);
                    editor.putString("name", name);
                    editor.commit();

                    LogFactory.d("BaseWebViewActivity", "onActivityResult: ----------------");
                }
                // Both args are set to 1 and obj carries the JSON string that the request handler
                // receives.
                Message m = Message.obtain();
                m.arg1 = 1;
                m.arg2 = 1;

                // The card image loaded from imagePath is placed in the "Img" field as Base64
                // text.
                String base64 = bitmapToBase64(bitmap);
                JSONObject o = new JSONObject();
                o.put("isFront",IsFront);
                o.put("name",name);
                o.put("sex",sex);
                o.put("nation",nation);
                o.put("bir",birth);
                o.put("adr",adr);
                o.put("id",id);
                o.put("issueauthority",issueauthority);
                o.put("validity", validity);
                o.put("Img", base64);
                LogFactory.d("BaseWebViewActivity", "onActivityResult:存入");
                m.obj = o.toString();
                CloudObject.getReqHandler().sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Request code 101 carries a BankCard.Result under the same extra key.
        if (requestCode == 101){
            try {
                BankCard.Result result= (BankCard.Result) intent
                        .getSerializableExtra("EXTRA_KEY_RESULT");
                LogFactory.d(TAG, "onActivityResult: ----------------");
                String cardNumber = result.getCardNumber();
                String cardHolderName = result.getCardHolderName();
                String cardValidThru = result.getCardValidThru();
                String cardInsName = result.getCardInsName();
                int bankCardType = result.getBankCardType();
                result.getReserved();

                Message m = Message.obtain();
                m.arg1 = 1;
                m.arg2 = 1;
                JSONObject o = new JSONObject();
                // A JSONException here is caught locally, so the message is still sent with
                // whatever fields were put before the failure.
                try {
                    o.put("cardNumber",cardNumber);
                    o.put("cardHolderName",cardHolderName);
                    o.put("CardValidThru",cardValidThru);
                    o.put("CardInsName",cardInsName);
                    o.put("BankCardType",bankCardType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogFactory.d(TAG, "onActivityResult: ");
                m.obj = o.toString();
                CloudObject.getReqHandler().sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets subclasses such as LZBaseWebViewActivity change the close button after onCreate.
     */
    public Button getCloseButton() {
        return btn_close;
    }

    public CloudWebView getCloudWebView() {
        return cloudWebView;
    }

    public FrameLayout getWebViewLayout() {
        return webViewLayout;
    }
}
