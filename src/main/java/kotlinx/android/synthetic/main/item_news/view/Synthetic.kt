/*
 * Lookups inside one news list item view; each access searches that item's subtree again, so a
 * holder that reads them often repeats the search.
 */
package kotlinx.android.synthetic.main.item_news.view

import com.lanzhou.government.office.R
import android.view.View
import android.widget.TextView

val View.tv_title: TextView get() = findViewById(R.id.tv_title)
val View.tv_time: TextView get() = findViewById(R.id.tv_time)
val View.tv_description: TextView get() = findViewById(R.id.tv_description)
val View.layout_news_item: View get() = findViewById(R.id.layout_news_item)
