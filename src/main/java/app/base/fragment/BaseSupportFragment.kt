/*
 * Adapts an AndroidX Fragment to the Fragmentation library by forwarding each lifecycle callback,
 * navigation request and visibility event to one SupportFragmentDelegate built from this fragment.
 * Subclasses call the start, pop, load and show helpers, which forward to that delegate or to
 * SupportHelper lookups on the parent or child FragmentManager. Visibility changes handled by the
 * delegate are also pushed to an optional Boolean listener. A view cache keyed by view id is
 * filled lazily by findCachedView and emptied in onDestroyView, so cached views never outlive the
 * hierarchy they came from.
 */
package app.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation

import androidx.fragment.app.Fragment

import java.util.HashMap

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class BaseSupportFragment : Fragment(), ISupportFragment, SupportFragment {

    /**
     * Keeps a single listener that hears true after each onSupportVisible and false after each
     * onSupportInvisible; a later call replaces an earlier listener, and passing null stops
     * further notifications.
     */
    override fun setResultCallback(callback: ((result: Boolean) -> Unit)?) {
        resultCallback = callback
    }

    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Created together with the fragment so every forwarded call below, including onAttach which
     * runs before onCreate, has a delegate to reach; stack, animation and visibility state is held
     * by this object.
     */
    val delegate: SupportFragmentDelegate = SupportFragmentDelegate(this)

    override fun onNewBundle(newBundle: Bundle) {
        delegate.onNewBundle(newBundle)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        delegate.onEnterAnimationEnd(savedInstanceState)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        delegate.onLazyInitView(savedInstanceState)
    }

    override fun extraTransaction(): ExtraTransaction {
        return delegate.extraTransaction()
    }

    /**
     * Resumed here means visible as tracked by the delegate, not the Fragment's own resumed
     * lifecycle state.
     */
    override fun isResumedState(): Boolean = isSupportVisible

    override fun isSupportVisible(): Boolean {
        return delegate.isSupportVisible
    }

    override fun getFragmentAnimator(): FragmentAnimator {
        return delegate.fragmentAnimator
    }

    override fun getSupportDelegate(): SupportFragmentDelegate {
        return delegate
    }

    /**
     * The delegate handles the change first, then the optional listener is told the fragment is no
     * longer visible; with no listener set only the delegate runs.
     */
    override fun onSupportInvisible() {
        delegate.onSupportInvisible()
        resultCallback?.invoke(false)
    }

    override fun onSupportVisible() {
        delegate.onSupportVisible()
        resultCallback?.invoke(true)
    }

    fun getFragmentDelegate(): SupportFragmentDelegate {
        return delegate
    }

    /**
     * Looks up the fragment just below this one in the same stack through SupportHelper.
     */
    fun getPreFragment(): ISupportFragment {
        return SupportHelper.getPreFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        delegate.onAttach(activity)
    }

    override fun onBackPressedSupport(): Boolean {
        return delegate.onBackPressedSupport()
    }

    /**
     * Base Fragment state is restored before the delegate reads the saved bundle; the same
     * super-then-delegate order is used for attach, activity-created, hidden-changed, pause,
     * resume and saving state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return delegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return delegate.onCreateFragmentAnimator()
    }

    /**
     * Teardown runs in the opposite order: the delegate releases its state while the Fragment is
     * still intact, then super destroys it.
     */
    override fun onDestroy() {
        delegate.onDestroy()
        super.onDestroy()
    }

    /**
     * Once the view is destroyed the cached references point into a dead hierarchy, so the cache
     * is emptied; a view created on re-entry is then looked up afresh.
     */
    override fun onDestroyView() {
        delegate.onDestroyView()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegate.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    fun getTopChildFragment(): ISupportFragment {
        return SupportHelper.getTopFragment(childFragmentManager)
    }

    override fun post(runnable: Runnable) {
        delegate.post(runnable)
    }

    fun getTopFragment(): ISupportFragment {
        return SupportHelper.getTopFragment(fragmentManager)
    }

    /**
     * Pops the back stack this fragment belongs to.
     */
    fun popFragment() {
        delegate.pop()
    }

    /**
     * Pops this fragment's child back stack, not its own; use popFragment to leave this fragment.
     */
    fun pop() {
        delegate.popChild()
    }

    override fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {
        delegate.fragmentAnimator = fragmentAnimator
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        delegate.setUserVisibleHint(isVisibleToUser)
    }

    fun finishFragment() {
        delegate.popQuiet()
    }

    @Deprecated("Use {@link #post(Runnable)} instead.")
    override fun enqueueAction(runnable: Runnable) {
        delegate.enqueueAction(runnable)
    }

    fun startFragment(toFragment: ISupportFragment) {
        delegate.start(toFragment)
    }

    /**
     * Starts the target and removes this fragment in the same step, so going back from the target
     * does not return here.
     */
    fun replaceFragment(toFragment: ISupportFragment) {
        delegate.startWithPop(toFragment)
    }

    override fun setFragmentResult(resultCode: Int, bundle: Bundle) {
        delegate.setFragmentResult(resultCode, bundle)
    }

    /**
     * The started fragment's setFragmentResult reaches this fragment's onFragmentResult with the
     * same requestCode.
     */
    fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        delegate.startForResult(toFragment, requestCode)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        delegate.onFragmentResult(requestCode, resultCode, data)
    }

    /**
     * With includeTargetFragment true the target fragment is popped as well; with false popping
     * stops with the target on top.
     */
    fun popChildTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        delegate.popToChild(targetFragmentClass, includeTargetFragment)
    }

    override fun putNewBundle(args: Bundle) {
        delegate.putNewBundle(args)
    }

    fun popChildToWithCallback(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable
    ) {
        delegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable
        )
    }

    fun showSoftInput(view: View) {
        delegate.showSoftInput(view)
    }

    fun popChildToWithCallbackDelayed(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        delay: Int
    ) {
        delegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            delay
        )
    }

    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        delegate.loadRootFragment(containerId, toFragment)
    }

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T {
        return SupportHelper.findFragment(fragmentManager, fragmentClass)
    }

    fun loadFragmentWithAnim(containerId: Int, toFragment: ISupportFragment, withAnim: Boolean, addToBack: Boolean) {
        delegate.loadRootFragment(containerId, toFragment, withAnim, addToBack)
    }

    /**
     * showPosition indexes into toFragments; with three fragments and showPosition 1 the second
     * one is shown and the other two are loaded hidden.
     */
    fun loadMultiRootFragments(containerId: Int, showPosition: Int, vararg toFragments: ISupportFragment) {
        delegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    fun showFragment(showFragment: ISupportFragment) {
        delegate.showHideFragment(showFragment)
    }

    fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        delegate.showHideFragment(showFragment, hideFragment)
    }

    fun startWithCode(toFragment: ISupportFragment, requestCode: Int) {
        delegate.start(toFragment, requestCode)
    }

    fun startWithPopTo(toFragment: ISupportFragment, targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        delegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    fun startAndPop(toFragment: ISupportFragment, includeTargetFragment: Boolean) {
        delegate.replaceFragment(toFragment, includeTargetFragment)
    }

    fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        delegate.popTo(targetFragmentClass, includeTargetFragment)
    }

    fun popToWithCallback(targetFragmentClass: Class<*>, includeTargetFragment: Boolean, afterPopTransactionRunnable: Runnable) {
        delegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable)
    }

    fun popToWithCallbackDelayed(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        delay: Int
    ) {
        delegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, delay)
    }

    fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T {
        return SupportHelper.findFragment(childFragmentManager, fragmentClass)
    }

    /**
     * Null until the first lookup; a null entry counts as a miss, so ids not found in the current
     * view are searched again on every call rather than remembered as absent.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Open so a subclass can supply its own cache. Returns null without caching anything when the
     * fragment has no view, as before onCreateView or after onDestroyView.
     */
    open fun findCachedView(id: Int): View? {
        var cachedView: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Use the cached View
        cachedView = viewCache!![id]
        if (cachedView == null) {
            val view = view ?: return null
            cachedView = view.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * Drops only the entries and keeps the map for reuse; does nothing if no lookup has happened
     * yet.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

}
