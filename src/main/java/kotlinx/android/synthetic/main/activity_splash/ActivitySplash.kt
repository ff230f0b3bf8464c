/*
 * Typed lookups of the splash screen's progress bar, ad image and skip area, each found again by
 * id on every access.
 */
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.lanzhou.government.office.R

val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.iv_ad: ImageView get() = findViewById(R.id.iv_ad)
val Activity.layout_skip: View get() = findViewById(R.id.layout_skip)
