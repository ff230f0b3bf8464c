// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by a registry): the delegate of a support
// fragment. It tracks when the fragment is visible to the user (resumed, not hidden, its page selected and its
// parent visible), calls onLazyInitView the first time, and runs the fragment transactions the wrappers ask for.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean visible;
    private boolean lazyInitDone;
    private Bundle savedInstanceState;
    private Bundle newBundle;
    private FragmentAnimator fragmentAnimator;
    private Integer resultCode;
    private Bundle resultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (!visible && shouldBeVisible()) dispatchVisible(true);
    }

    public void onPause() {
        if (visible) dispatchVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden && shouldBeVisible());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed()) dispatchVisible(isVisibleToUser && shouldBeVisible());
    }

    public void onDestroyView() {
        visible = false;
        lazyInitDone = false;
    }

    public void onDestroy() {
        Fragment target = fragment.getTargetFragment();
        if (resultCode != null && target instanceof ISupportFragment) {
            ((ISupportFragment) target).onFragmentResult(fragment.getTargetRequestCode(), resultCode, resultData);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    private boolean shouldBeVisible() {
        Fragment parent = fragment.getParentFragment();
        return !fragment.isHidden() && fragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible());
    }

    private void dispatchVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            if (newBundle != null) {
                support.onNewBundle(newBundle);
                newBundle = null;
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed()) {
                SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                delegate.dispatchVisible(visible && delegate.shouldBeVisible());
            }
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle newBundle) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /**
     * This stub returns a handle with no operations, while Fragmentation's extra transaction
     * offers tags, custom animations and its own start calls.
     */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction() {
        };
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void enqueueAction(Runnable runnable) {
        handler.post(runnable);
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Shows [to] in this fragment's container, above this one, on the back stack. */
    public void start(ISupportFragment to) {
        fragment.getParentFragmentManager().beginTransaction()
                .add(fragment.getId(), (Fragment) to, to.getClass().getName())
                .hide(fragment)
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    /**
     * Unlike Fragmentation, this stub ignores launchMode and always starts as standard;
     * Fragmentation handles SINGLETOP and SINGLETASK there, reusing an instance already on the
     * stack.
     */
    public void start(ISupportFragment to, int launchMode) {
        start(to);
    }

    @SuppressWarnings("deprecation")
    public void startForResult(ISupportFragment to, int requestCode) {
        ((Fragment) to).setTargetFragment(fragment, requestCode);
        start(to);
    }

    public void startWithPop(ISupportFragment to) {
        fragment.getParentFragmentManager().beginTransaction()
                .add(fragment.getId(), (Fragment) to, to.getClass().getName())
                .remove(fragment)
                .commit();
    }

    public void startWithPopTo(ISupportFragment to, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        int containerId = fragment.getId();
        FragmentManager manager = fragment.getParentFragmentManager();
        popTo(targetFragmentClass, includeTargetFragment);
        manager.beginTransaction()
                .add(containerId, (Fragment) to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    public void replaceFragment(ISupportFragment to, boolean addToBackStack) {
        FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction()
                .replace(fragment.getId(), (Fragment) to, to.getClass().getName());
        if (addToBackStack) transaction.addToBackStack(to.getClass().getName());
        transaction.commit();
    }

    public void pop() {
        fragment.getParentFragmentManager().popBackStack();
    }

    public void popChild() {
        fragment.getChildFragmentManager().popBackStack();
    }

    /** Removes this fragment. */
    public void popQuiet() {
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPop) {
        popTo(targetFragmentClass, includeTargetFragment, afterPop, 0);
    }

    /**
     * Here the fourth argument is a delay in milliseconds before afterPop runs, while in
     * Fragmentation the fourth argument of popTo is a pop animation.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPop, int delay) {
        popTo(fragment.getParentFragmentManager(), targetFragmentClass, includeTargetFragment, afterPop, delay);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPop) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPop, 0);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPop, int delay) {
        popTo(fragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPop, delay);
    }

    private void popTo(FragmentManager manager, Class<?> targetFragmentClass, boolean includeTargetFragment,
                       Runnable afterPop, int delay) {
        manager.popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPop != null) handler.postDelayed(afterPop, delay);
    }

    public void loadRootFragment(int containerId, ISupportFragment to) {
        loadRootFragment(containerId, to, false, false);
    }

    /**
     * This stub ignores allowAnimation, while in Fragmentation it decides whether the root
     * fragment's enter animation plays.
     */
    public void loadRootFragment(int containerId, ISupportFragment to, boolean addToBackStack, boolean allowAnimation) {
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction()
                .add(containerId, (Fragment) to, to.getClass().getName());
        if (addToBackStack) transaction.addToBackStack(to.getClass().getName());
        transaction.commit();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            transaction.add(containerId, to, to.getClass().getName());
            if (i != showPosition) transaction.hide(to);
        }
        transaction.commit();
    }

    /** Shows [showFragment] and hides the other children. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child != showFragment) transaction.hide(child);
        }
        transaction.show((Fragment) showFragment).commit();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        fragment.getChildFragmentManager().beginTransaction()
                .show((Fragment) showFragment)
                .hide((Fragment) hideFragment)
                .commit();
    }
}
