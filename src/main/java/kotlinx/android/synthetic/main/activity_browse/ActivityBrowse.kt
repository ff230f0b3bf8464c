/*
 * Typed lookups of the browse screen's views as Activity extension properties named after their
 * ids. Each access calls findViewById again, with nothing cached, so the content view must already
 * be set.
 */
package kotlinx.android.synthetic.main.activity_browse

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.applib.component.PageBar
import com.app.applib.component.XWebView
import com.lanzhou.government.office.R

val Activity.page_bar: PageBar get() = findViewById(R.id.page_bar)
val Activity.webView: XWebView get() = findViewById(R.id.webView)
val Activity.refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.layout_not_full_container: ViewGroup get() = findViewById(R.id.layout_not_full_container)
val Activity.layout_full_container: FrameLayout get() = findViewById(R.id.layout_full_container)
val Activity.iv_download: ImageView get() = findViewById(R.id.iv_download)
