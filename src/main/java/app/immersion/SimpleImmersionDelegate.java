/*
 * Reduces fragment events to one callback: dispatchImmersion calls onImmersionReady on the
 * SimpleImmersionOwner when the fragment reference is set, isCreated is true, the fragment's hint
 * is visible and immersion is enabled. Activity creation, visibility changes and configuration
 * changes all funnel into that one check. Because no flag records a prior call, the callback can
 * fire again on each qualifying event.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ClassName: SimpleImmersionDelegate
 * Description: 可见交互的委托类
 */

/**
 * {@link SimpleImmersionDelegate#handleActivityCreated(Bundle)}
 * {@link SimpleImmersionDelegate#handleUserVisibleHint(boolean)}
 * {@link SimpleImmersionOwner#onImmersionReady()}   外部应该实现的接口
 *
 */
public class SimpleImmersionDelegate {
    //是否创建  开关
    public boolean isCreated;

    //自身的fragment
    public Fragment fragment;
    //监听源
    public SimpleImmersionOwner owner;


    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            owner = ((SimpleImmersionOwner) fragment);
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    //生命周期的托管
    public void handleActivityCreated(@Nullable Bundle savedInstanceState) {
        // Setting the flag before dispatching lets a fragment that is already visible at creation
        // get its callback here.
        isCreated = true;
        //通知
        dispatchImmersion();
    }

    /**
     * 拦截 自身的可见状态
     *
     * @param isVisibleToUser
     */
    public void handleUserVisibleHint(boolean isVisibleToUser) {
        // The argument is ignored; dispatchImmersion reads the fragment's own hint, so the caller
        // must set the hint first.
        dispatchImmersion();
    }


    /**
     * 释放资源
     */
    public void release() {
        fragment = null;
        owner = null;
    }


    /**
     * 调度沉浸的标记
     * <br/>
     * 1.Fragment已经初始化完成
     * <br/>
     * 2.用户可见
     * <br/>
     * 3.自己是否有开启沉浸
     * <br/>
     * 只有满足上面三个条件才会调用{@link SimpleImmersionOwner#onImmersionReady()}
     */
    private void dispatchImmersion() {
        if (fragment != null
                && isCreated
                && fragment.getUserVisibleHint()
                && owner.isImmersionEnabled()) {
            owner.onImmersionReady();
        }
    }

    /**
     * 屏幕切换
     *
     * @param newConfig
     */
    public void handleConfigurationChanged(Configuration newConfig) {
        dispatchImmersion();
    }

    public void setHiddenState(boolean hidden) {
        if (fragment != null) {
            // In SimpleImmersionFragment this goes through its setUserVisibleHint override and so
            // reaches dispatchImmersion.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public boolean isUserVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        return false;
    }

}
