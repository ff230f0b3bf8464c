/*
 * Handler for AuthenticationActivity's registration flow, switching on message codes 1 to 4. Code
 * 1 reports a face liveness setup failure, 2 moves on to AlivePromptActivity, 3 hides the loading
 * dialog and 4 shows it. Unknown codes are ignored.
 */
package com.selveto.biometric;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selveto.third.AuthenticationActivity;
import com.selveto.ui.activity.AlivePromptActivity;

@SuppressLint("HandlerLeak")
public class RegisterHandler extends Handler {

    public final AuthenticationActivity activity;

    /**
     * The implicit no-argument Handler constructor binds to the looper of the creating thread, so
     * this must be created on a thread that has one.
     */
    public RegisterHandler(AuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 3 is sent through the activity's message handler, so the dialog hides on a
                // later message. The register button is re-enabled so the user can try again.
                AuthenticationActivity.getMessageHandler(this.activity).sendEmptyMessage(3);
                AuthenticationActivity.getToastHelper(this.activity).showToast("人脸活体初始化失败，请重试...");
                this.activity.registerButton.setEnabled(true);
                break;
            case 2:
                // Passes the activity's inputText as "id" and ALIVE_TYPE 3. It then finishes this
                // activity, so Back does not return to it.
                Intent intent = new Intent();
                intent.putExtra("id", this.activity.inputText);
                intent.putExtra("ALIVE_TYPE", 3);
                intent.setClass(this.activity, AlivePromptActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case 3:
                // The null check covers a loading dialog that the activity has not created.
                if (AuthenticationActivity.getLoadingDialog(this.activity) != null) {
                    AuthenticationActivity.getLoadingDialog(this.activity).dismiss();
                }
                break;
            case 4:
                if (AuthenticationActivity.getLoadingDialog(this.activity) != null) {
                    AuthenticationActivity.getLoadingDialog(this.activity).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The second argument is not kept; this builds the same object as the one-argument form.
     */
    public RegisterHandler(AuthenticationActivity activity, GuidePageChangeListener l2) {
        this(activity);
    }
}
