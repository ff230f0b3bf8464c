/*
 * Abstract fragment base that forwards each overridden lifecycle event to an ImmersionDelegate
 * built in its constructor. It calls the superclass first so the fragment's visible hint is
 * current when the delegate reads it. Callbacks default to empty and isImmersionEnabled defaults
 * to true; onImmersionReady is left for subclasses.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * ClassName: ImmersionFragment
 * Description: 基类 fragment 内部通过委托类管理可见状态的回调
 */

/**
 * ImmersionFragment基类
 *
 */
public abstract class ImmersionFragment extends Fragment implements ImmersionOwner {

    /**
     * 委托类 实现基类的方式。
     */
    public ImmersionDelegate delegate;


    /**
     * 采用委托模式实现了 第一次可见延迟加载
     */
    public ImmersionFragment() {
        // Passing this works because the class implements ImmersionOwner, so the delegate's type
        // check passes.
        delegate = new ImmersionDelegate(this);
    }

    //Callback
    @Override
    public void onInvisibleToUser() {

    }

    @Override
    public boolean isImmersionEnabled() {
        // Returning false would suppress onImmersionReady in the delegate while the other
        // callbacks still fire.
        return true;
    }

    @Override
    public void onVisibleToUser() {

    }


    @Override
    public void onLazyLoad() {

    }


    //Callback
    @Override
    public void onFirstVisible() {

    }

    /**
     * 复写对应的生命周期，交给委托类处理
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.handleActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.handleUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.handleConfigurationChanged(newConfig);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The delegate turns hidden into a visible hint by calling back into setUserVisibleHint
        // below.
        delegate.setHiddenState(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the delegate ignores any later lifecycle calls.
        delegate.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.handleCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.handleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.handlePause();
    }
}
