/*
 * Shows a loading popup with one text view that displays the title passed to the constructor. The
 * init block inflates the layout, and the popup library's onViewCreated hook then fills in the
 * text.
 */
package com.app.applib.component.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import app.lib.core.R
import razerdp.basepopup.BasePopupWindow

class LoadingPop(context: Context, private val title: String) : BasePopupWindow(context) {

    init {
        // The content view has to be set here, because onViewCreated only receives a view once one
        // exists.
        setContentView(onCreateContentView())
    }

    fun onCreateContentView(): View =
        createPopupById(R.layout.pop_loading)


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.onCreate()
    }

    /**
     * 控件配置
     */
    fun View.onCreate() {
        findViewById<TextView>(R.id.tv_loading_tips).apply {
            text = title
        }
    }

}
