/*
 * Lookups inside a second-level service entry view, its icon, name, divider and clickable area,
 * each searched again within that view.
 */
package kotlinx.android.synthetic.main.item_service_category_2.view

import com.lanzhou.government.office.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView

val View.iv_service_category_2_icon: ImageView get() = findViewById(R.id.iv_service_category_2_icon)
val View.tv_service_category_2_name: TextView get() = findViewById(R.id.tv_service_category_2_name)
val View.line: View get() = findViewById(R.id.line)
val View.layout_service_item: View get() = findViewById(R.id.layout_service_item)
