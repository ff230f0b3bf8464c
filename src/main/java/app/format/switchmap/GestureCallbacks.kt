/*
 * One setter per gesture, each storing a single lambda. The up callback has no counterpart in
 * GestureDetector's listener and is delivered separately by the adapter.
 */
package app.format.switchmap

import android.view.MotionEvent

/**
 * GestureListenerAdapter 需要实现的接口
 */
interface GestureCallbacks {

    fun setOnFlingListener(onFling: (e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) -> Unit)

    fun setOnDownListener(onDown: (e: MotionEvent?) -> Unit)

    fun setOnUpListener(onUp: (e: MotionEvent?) -> Unit)

    fun setOnSingleTapUpListener(onSingleTapUp: (e: MotionEvent?) -> Unit)

    fun setOnDoubleTapListener(onDoubleTap: (e: MotionEvent?) -> Unit)

    fun setOnLongPressListener(onLongPress: (e: MotionEvent?) -> Unit)

    fun setOnScrollListener(onScroll: (e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) -> Unit)

}
