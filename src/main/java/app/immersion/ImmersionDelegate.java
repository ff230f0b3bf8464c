/*
 * Turns a fragment's lifecycle and visibility events into ImmersionOwner callbacks, using three
 * flags that persist across calls. onFirstVisible and onLazyLoad each fire at most once, and
 * onLazyLoad waits until handleActivityCreated sets isCreated. Handlers read the user-visible hint
 * from the fragment rather than from their arguments, so callers must update the hint first. After
 * release no callback fires, since every handler first checks the fragment reference.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ClassName: ImmersionDelegate
 * Description: 委托类用来实现各种回调
 */

/**
 * ImmersionDelegate委托类
 * 实现Fragment第一次可见时的延迟加载交互
 *
 */
public class ImmersionDelegate {
    //第一次可见是否已处理
    public boolean isFirstVisibleHandled;
    //是否懒加载过
    public boolean isLazyLoaded;
    //fragment是否创建
    public boolean isCreated;

    //委托
    public ImmersionOwner owner;


    public Fragment fragment;

    /**
     * 构造 赋值
     *
     * @param fragment
     */
    public ImmersionDelegate(Fragment fragment) {
        // Any fragment that does not implement ImmersionOwner is rejected, so owner is non-null
        // whenever fragment is.
        this.fragment = fragment;
        //ImmersionOwner 的子类
        if (fragment instanceof ImmersionOwner) {
            owner = (ImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    /**
     * 生命周期的回调，对fragment 处理
     *
     * @param savedInstanceState
     */
    public void handleActivityCreated(@Nullable Bundle savedInstanceState) {
        isCreated = true;
        // Lazy loading is deferred to this point when the fragment became visible before creation.
        // For example, a hint set true early fires only onFirstVisible; this call then fires
        // onImmersionReady (if enabled) and onLazyLoad.
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.onImmersionReady();
            }
            if (!isLazyLoaded) {
                owner.onLazyLoad();
                isLazyLoaded = true;
            }
        }
    }


    /**
     * 可见状态
     *
     * @param isVisibleToUser
     */
    public void handleUserVisibleHint(boolean isVisibleToUser) {
        // The isVisibleToUser argument is ignored and the hint is read back from the fragment,
        // which ImmersionFragment updates through super.setUserVisibleHint before calling here.
        if (fragment != null) {
            //用户可见
            if (fragment.getUserVisibleHint()) {
                if (!isFirstVisibleHandled) {
                    owner.onFirstVisible();
                    isFirstVisibleHandled = true;
                }

                // Before creation only onFirstVisible can fire; the remaining callbacks wait for
                // handleActivityCreated.
                if (isCreated) {
                    if (fragment.getUserVisibleHint()) {
                        //处理即将变化的事情（可见）
                        if (owner.isImmersionEnabled()) {
                            owner.onImmersionReady();
                        }

                        if (!isLazyLoaded) {
                            owner.onLazyLoad();
                            isLazyLoaded = true;
                        }
                        owner.onVisibleToUser();
                    }
                }
            } else {
                //已创建时回调不可见
                if (isCreated) {
                    owner.onInvisibleToUser();
                }
            }
        }
    }


    public void handlePause() {
        if (fragment != null) {
            // Fires on every pause regardless of the hint, while handleResume fires its
            // counterpart only when the hint is true.
            owner.onInvisibleToUser();
        }
    }

    /**
     * 处理fragment的resume
     */
    public void handleResume() {
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.onVisibleToUser();
        }
    }

    /**
     * 方向切换等的话
     *
     * @param newConfig
     */
    public void handleConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.onImmersionReady();
            }
            owner.onVisibleToUser();
        }
    }

    /**
     * 隐藏的状态 --- 实际上就是反过来就是 可见状态
     *
     * @param hidden
     */
    public void setHiddenState(boolean hidden) {
        if (fragment != null) {
            // Mapping hidden onto the visible hint lets onHiddenChanged reuse the hint path: in
            // ImmersionFragment this setUserVisibleHint call re-enters handleUserVisibleHint.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public boolean isUserVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        return false;
    }

    /**
     * 处理fragment的create，可见时回调第一次可见
     */
    public void handleCreate(@Nullable Bundle savedInstanceState) {
        if (fragment != null && fragment.getUserVisibleHint() && !isFirstVisibleHandled) {
            owner.onFirstVisible();
            isFirstVisibleHandled = true;
        }
    }

    /**
     * 释放引用
     */
    public void release() {
        fragment = null;
        owner = null;
    }
}
