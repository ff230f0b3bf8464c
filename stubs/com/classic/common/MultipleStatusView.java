// Stand-in for MultipleStatusView (com.classic.common, not served by a registry): a layout that shows either its
// content or one state message (loading, empty, error, no network).
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private final TextView stateView;
    private int viewStatus = -1;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        show(STATUS_LOADING, "正在加载...");
    }

    public void showEmpty() {
        show(STATUS_EMPTY, "暂无数据");
    }

    public void showError() {
        show(STATUS_ERROR, "加载失败");
    }

    public void showNoNetwork() {
        show(STATUS_NO_NETWORK, "网络异常");
    }

    /**
     * Every non-content state shares one TextView with fixed text. The library instead inflates a
     * separate layout for each state, which attributes can replace, and offers a retry click
     * listener.
     */
    private void show(int status, CharSequence text) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility((child == stateView) == (text != null) ? VISIBLE : GONE);
        }
        stateView.setText(text);
    }
}
