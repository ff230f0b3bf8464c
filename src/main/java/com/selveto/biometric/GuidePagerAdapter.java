/*
 * Serves the guide pages from AuthenticationActivity's list of image views. The page object for
 * each position is the view itself, so isViewFromObject compares by identity.
 */
package com.selveto.biometric;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveto.third.AuthenticationActivity;

public class GuidePagerAdapter extends PagerAdapter {

    public final AuthenticationActivity activity;

    /**
     * PagerAdapter绑定视图
     */
    public GuidePagerAdapter(AuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * 从当前container中删除指定位置（position）的View
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(AuthenticationActivity.getGuideImages(this.activity).get(position));
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // The page count follows the view list, while GuidePageChangeListener wraps positions by
        // the length of the image id array.
        return AuthenticationActivity.getGuideImages(this.activity).size();
    }

    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the stored view instance itself. A view can have only one parent, so destroyItem
        // must remove it before the same position is added again.
        container.addView(AuthenticationActivity.getGuideImages(this.activity).get(position));
        return AuthenticationActivity.getGuideImages(this.activity).get(position);
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity match works because instantiateItem returns the very view it added.
        return view == o;
    }

    /**
     * The second argument is not kept; this builds the same object as the one-argument form.
     */
    public GuidePagerAdapter(AuthenticationActivity activity, GuidePageChangeListener l2) {
        this(activity);
    }

}
