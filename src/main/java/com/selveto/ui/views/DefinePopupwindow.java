/*
 * Shows a secure numeric password keypad in a bottom popup over the activity's content view and
 * reports what the user does to the shared request handler. The constructor only stores the
 * activity, and nothing appears until init is called. init builds the popup and then wires two
 * exits: the forget link and the input-finished callback. Both exits send the single Message held
 * in the field and then dismiss the popup.
 */
package com.selveto.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selveto.log.LogFactory;
import com.selveto.ui.h5.js.CloudObject;
import com.selveto.utils.PayPasswordDialog;
import com.selveto.utils.Settings;

import app.prefs.AppResources;

public class DefinePopupwindow implements View.OnClickListener {

    public Activity activity;
    public PopupWindow popup;
    public View viewById;
    public PayPsdInputView payPsdInputView;
    public  PayPasswordDialog.OnCloseListener listener;
    public TextView tvForget;
    public Handler reqHandler;
    public Message message;


    public DefinePopupwindow(Activity activity){
        this.activity=activity;
    }



    public void init() {
        // arg1 and arg2 both start at 1. A finished input keeps arg1 at 1, and the forget link
        // overwrites it with 1001.
        message= Message.obtain();
        message.arg1=1;
        message.arg2=1;
        reqHandler= CloudObject.getReqHandler();
        viewById = activity.findViewById(android.R.id.content);
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
       LinearLayout viewPopupwindow = (LinearLayout) LayoutInflater.from(activity).inflate(AppResources.LayoutRes.dialog_pay,null);

        payPsdInputView = (PayPsdInputView) viewPopupwindow.findViewById(AppResources.IdRes.pass);
        tvForget = (TextView) viewPopupwindow.findViewById(AppResources.IdRes.tvForget);
        // The key from Settings goes to the input view, which later hands back the typed digits
        // encrypted through getAESCiphertext.
        String e = Settings.getEryptPswdKey();
        payPsdInputView.setCipherKey(e);
        payPsdInputView.setButtonPress(true);
        payPsdInputView.useNumberPad(true);
        payPsdInputView.StartPassGuardKeyBoard();
        payPsdInputView.initPassGuardKeyBoard();
        // The popup is as wide as the display and 350 pixels shorter, so a 1920-pixel-high display
        // gives a popup 1570 pixels high.
        popup = new PopupWindow(viewPopupwindow, wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight() - 350);
        popup.showAtLocation(viewById, Gravity.BOTTOM, 0, 0);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.update();

        payPsdInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag", "模拟点击payPsdInputView");
            }
        });
        // This fires the listener set just above, which only writes a log line.
        payPsdInputView.performClick();


        tvForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // arg1 1001 tells the handler that "forget password" was chosen
                message.arg1=1001;
                reqHandler.sendMessage(message);
                popup.dismiss();
            }
        });
        payPsdInputView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPasw) {
            }

            @Override
            public void onEqual(String psd) {
            }

            @Override
            public void inputFinished(String inputPsd) {
                // The payload carries the ciphertext under "keyboard" and the digit count under
                // "length". It travels as a JSON string in message.obj, with arg1 still 1.
                String getboard = payPsdInputView.getAESCiphertext();
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("keyboard",getboard);
                jsonObject.put("length",Integer.valueOf(payPsdInputView.getLength()));
                LogFactory.d("TAG","getboard: length "+payPsdInputView.getLength());
                message.obj=jsonObject.toJSONString();
                reqHandler.sendMessage(message);
                popup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
