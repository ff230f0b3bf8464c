/*
 * Input helpers: a clear button that follows an EditText's contents, a view whose enabled state
 * follows a predicate over several inputs, and a launcher for the dial screen.
 */
package com.app.applib.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * Tag key under which the clear watcher is stored on the EditText, so that a later addClear or
 * removeClear can find it and detach it.
 */
private val clearWatcherKey = "clearWatcher".hashCode()

/**
 * 清除按钮: 有内容时显示, 点击清空
 */
fun EditText.addClear(clear: ImageView) {
    // Removing first keeps at most one clear watcher on the EditText when addClear is called
    // again, whether with the same button or another one.
    removeClear()
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            clear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
    addTextChangedListener(watcher)
    setTag(clearWatcherKey, watcher)
    // The initial visibility is set here because the watcher only reacts to later text changes.
    clear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    clear.setOnClickListener { setText("") }
}

fun EditText.removeClear() {
    (getTag(clearWatcherKey) as? TextWatcher)?.let { removeTextChangedListener(it) }
    setTag(clearWatcherKey, null)
}

fun EditText.bindClearButton(clear: ImageView) = addClear(clear)

/**
 * 任一输入变化时按 [predicate] 设置是否可用
 */
fun View.bindEnableState(vararg inputs: TextView, predicate: () -> Boolean) {
    // The predicate is evaluated once now so the view starts in the right state. Each input then
    // gets its own watcher that re-evaluates it after every text change.
    isEnabled = predicate()
    inputs.forEach {
        it.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isEnabled = predicate()
            }
        })
    }
}

/**
 * 打开拨号界面
 */
fun Context.dialNumber(number: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
}
