/*
 * Abstract fragment base that forwards activity creation, visibility hint, configuration, hidden
 * and destroy events to a SimpleImmersionDelegate. It calls the superclass first so the hint is
 * current when the delegate reads it. Subclasses supply onImmersionReady, and isImmersionEnabled
 * defaults to true.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * SimpleImmersionFragment 继承这个类，实现回调接口 （{@link SimpleImmersionOwner} ）
 * 在适当的位置{@link SimpleImmersionOwner#onImmersionReady()} 收到回调
 *
 */
public abstract class SimpleImmersionFragment extends Fragment implements SimpleImmersionOwner {

    //委托
    public SimpleImmersionDelegate delegate;

    public SimpleImmersionFragment() {
        delegate = new SimpleImmersionDelegate(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.handleActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs after super so dispatchImmersion sees the new hint; onHiddenChanged also arrives
        // here through setHiddenState.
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
        delegate.setHiddenState(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the delegate's references, so any later event dispatches nothing.
        delegate.release();
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }
}
