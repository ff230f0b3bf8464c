/*
 * View lookups for a news category fragment through requireView, which throws when the fragment
 * has no view. refresh_layout and status_view also exist with the same names in the services
 * package, so the import decides which layout's ids are used.
 */
package kotlinx.android.synthetic.main.fragment_news_category

import androidx.fragment.app.Fragment
import com.lanzhou.government.office.R
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.refresh_header: MaterialHeader get() = requireView().findViewById(R.id.refresh_header)
val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
val Fragment.rv_news: RecyclerView get() = requireView().findViewById(R.id.rv_news)
val Fragment.status_view: MultipleStatusView get() = requireView().findViewById(R.id.status_view)
