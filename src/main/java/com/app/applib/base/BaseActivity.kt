/*
 * Base activity that passes each touch event to a soft-keyboard helper before normal dispatch,
 * unless closeInputNecessary(false) has switched this off. The helper is built lazily, and
 * onPostCreate reads it so that it exists before any touch arrives.
 */
package com.app.applib.base

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.format.switchmap.SoftKeyboardHelper

/**
 * 点击输入框以外区域时收起软键盘 (可关闭)
 */
open class BaseActivity : AppCompatActivity() {

    private var isCloseInput = true

    private val softKeyboardHelper by lazy { SoftKeyboardHelper(this) }

    fun closeInputNecessary(close: Boolean) {
        isCloseInput = close
    }

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        softKeyboardHelper
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The flag only decides whether the helper sees the event; super.dispatchTouchEvent runs
        // either way.
        if (isCloseInput) softKeyboardHelper.closeInputNecessary(ev)
        return super.dispatchTouchEvent(ev)
    }
}
