/*
 * Lookups inside a first-level service category item, its title and nested list of second-level
 * entries.
 */
package kotlinx.android.synthetic.main.item_service_category_1.view

import android.view.View
import com.lanzhou.government.office.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val View.tv_service_category_1_title: TextView get() = findViewById(R.id.tv_service_category_1_title)
val View.rv_service_category_2: RecyclerView get() = findViewById(R.id.rv_service_category_2)
