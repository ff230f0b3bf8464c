package com.tornebex.office.ui.browse

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Always reports that the child can scroll up, so a pull never starts a refresh.
object BlockRefreshChecker : SwipeRefreshLayout.OnChildScrollUpCallback {
    /**
     * The spinner then appears only when code sets isRefreshing.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
       return true
    }
}
