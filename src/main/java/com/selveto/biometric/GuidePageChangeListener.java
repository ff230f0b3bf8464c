/*
 * Page listener for the guide ViewPager of AuthenticationActivity. Only page selection has an
 * effect; scrolling and scroll-state changes are ignored.
 */
package com.selveto.biometric;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selveto.third.AuthenticationActivity;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    public final AuthenticationActivity activity;

    public GuidePageChangeListener(AuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * ViewPager状态改变时的处理
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 页面滑动时的处理事件。
     * 参数positionOffset为移动的距离和整页宽度的比值。
     * 参数positionOffsetPixels表示移动距离
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面选中时的处理。
     * 参数position表示选中页的位置。
     */
    @Override
    public void onPageSelected(int position) {
        // Takes the position modulo the number of guide image ids so it always maps to a valid
        // index. For example, with 3 ids, position 4 becomes 1. An empty id array would throw
        // ArithmeticException here.
        position = position % AuthenticationActivity.getGuideImageIds(activity).length;
        AuthenticationActivity.setCurrentPage(activity, position);
        // All three dots are set visible on every selection, whatever the position.
        AuthenticationActivity.getFirstDot(this.activity).setVisibility(View.VISIBLE);
        AuthenticationActivity.getSecondDot(this.activity).setVisibility(View.VISIBLE);
        AuthenticationActivity.getThirdDot(this.activity).setVisibility(View.VISIBLE);
    }
}
