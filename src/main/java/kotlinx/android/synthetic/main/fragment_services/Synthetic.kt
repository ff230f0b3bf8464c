/*
 * View lookups for the services fragment through requireView, so they work only between the view's
 * creation and its destruction and throw outside it. Each access searches the view again.
 * refresh_header, refresh_layout and status_view share their names with the news category lookups,
 * and the import chooses between them.
 */
package kotlinx.android.synthetic.main.fragment_services

import androidx.fragment.app.Fragment
import com.lanzhou.government.office.R
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Fragment.iv_search: ImageView get() = requireView().findViewById(R.id.iv_search)
val Fragment.refresh_header: MaterialHeader get() = requireView().findViewById(R.id.refresh_header)
val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
val Fragment.status_view: MultipleStatusView get() = requireView().findViewById(R.id.status_view)
val Fragment.tab_service_category_1: TabLayout get() = requireView().findViewById(R.id.tab_service_category_1)
val Fragment.rv_service_category_1: RecyclerView get() = requireView().findViewById(R.id.rv_service_category_1)
