/*
 * Bridges GestureDetector callbacks to optional lambdas. Each setter replaces any earlier lambda.
 * Each override calls its lambda if set, then returns the SimpleOnGestureListener result, so
 * lambdas can observe a gesture but never mark it consumed. The detector reports no up event, so
 * the up lambda runs only when the detector's owner calls dispatchUp.
 */
package app.format.switchmap

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 挂入的回调会先回调再执行父类（SimpleOnGestureListener）的回调
 */
class GestureListenerAdapter : GestureDetector.SimpleOnGestureListener(), GestureCallbacks {

    /**
     * These fields stay null until a setter runs, and every override calls them null-checked.
     */
    private var onFlingListener: ((e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) -> Unit)? =
        null

    private var onDownListener: ((e: MotionEvent?) -> Unit)? = null

    private var onUpListener: ((e: MotionEvent?) -> Unit)? = null

    private var onSingleTapUpListener: ((e: MotionEvent?) -> Unit)? = null

    private var onDoubleTapListener: ((e: MotionEvent?) -> Unit)? = null

    private var onLongPressListener: ((e: MotionEvent?) -> Unit)? = null

    private var onScrollListener:
            ((e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) -> Unit)? =
        null

    override fun setOnFlingListener(onFling: (e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) -> Unit) {
        onFlingListener = onFling
    }

    override fun setOnDownListener(onDown: (e: MotionEvent?) -> Unit) {
        onDownListener = onDown
    }

    override fun setOnUpListener(onUp: (e: MotionEvent?) -> Unit) {
        onUpListener = onUp
    }

    override fun setOnSingleTapUpListener(onSingleTapUp: (e: MotionEvent?) -> Unit) {
        onSingleTapUpListener = onSingleTapUp
    }

    override fun setOnDoubleTapListener(onDoubleTap: (e: MotionEvent?) -> Unit) {
        onDoubleTapListener = onDoubleTap
    }

    override fun setOnLongPressListener(onLongPress: (e: MotionEvent?) -> Unit) {
        onLongPressListener = onLongPress
    }

    override fun setOnScrollListener(onScroll: (e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) -> Unit) {
        onScrollListener = onScroll
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        onDoubleTapListener?.invoke(e)
        return super.onDoubleTap(e)
    }

    override fun onDown(e: MotionEvent?): Boolean {
        onDownListener?.invoke(e)
        // The parent returns false here. If a view's touch handler returns this for a down event,
        // Android sends it no further events of that gesture.
        return super.onDown(e)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        onFlingListener?.invoke(e1, e2, velocityX, velocityY)
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onLongPress(e: MotionEvent?) {
        onLongPressListener?.invoke(e)
        super.onLongPress(e)
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The detector reports distances since the previous onScroll call, not since the down
        // event, and they are passed through unchanged.
        onScrollListener?.invoke(e1, e2, distanceX, distanceY)
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        onSingleTapUpListener?.invoke(e)
        return super.onSingleTapUp(e)
    }

    /**
     * 触发GestureDetector.SimpleOnGestureListener以外的手势回调
     */
    fun dispatchUp(e: MotionEvent?): Boolean {
        // Always false, so a caller forwarding it treats the event as not consumed.
        onUpListener?.invoke(e)
        return false
    }

}
