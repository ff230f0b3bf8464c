/*
 * Modal loading dialog that uses the app's dialog style and layout, with an optional tip line next
 * to an animated image. The constructor makes it non-cancelable, centred and lightly dimmed.
 * setTipText hides the tip for empty text. The image's frame animation starts when the window
 * gains focus.
 */
package com.selveto.biometric;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppResources;

public class LoadingDialog extends Dialog {

    public TextView tipView;

    public LoadingDialog(Context context) {
        // 首先调用super强制使用了自己的样式
        super(context, AppResources.StyleRes.dialog);
        // setContentView must come before findViewById so the tip view can be found.
        setContentView(AppResources.LayoutRes.init_dialog);
        // 设置标题为空
        this.setTitle("");
        // 获取文本视图控件实例
        this.tipView = findViewById(AppResources.IdRes.tipTextView);
        // 设置点击是否取消
        setCancelable(false);
        // 设置显示位置
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.2 dims lightly. The
        // attributes are set back so the window applies the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setCancelableState(boolean state) {
        setCancelable(state);
    }

    public void setTipText(String str) {
        int visibility;
        // Null or empty text hides the view with GONE, which frees its space, and leaves the old
        // text in place.
        if (TextUtils.isEmpty(str)) {
            visibility = View.GONE;
        } else {
            this.tipView.setText(str);
            visibility = View.VISIBLE;
        }
        this.tipView.setVisibility(visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both focus gain and focus loss. start on an AnimationDrawable that is already
        // running has no effect. The cast fails if the background is not an AnimationDrawable.
        ImageView mLoadingImg = findViewById(AppResources.IdRes.img_dynamic);
        AnimationDrawable loadingDrawable = (AnimationDrawable) mLoadingImg.getBackground();
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }
}
