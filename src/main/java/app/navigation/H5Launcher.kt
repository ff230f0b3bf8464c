package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lanzhou.government.office.R
import com.tornebex.office.ui.browse.BrowseActivity
import org.jetbrains.anko.intentFor

object H5Launcher {

    /**
     * 在应用内浏览器中打开网页
     */
    fun openH5(context: Context, url: String, fullScreen: Boolean = false) {
        context.startActivity(context.intentFor<BrowseActivity>(BrowseActivity.KEY_URL to url))
    }

    /**
     * 打开生活缴费 (H5 SDK 容器)
     */
    fun startLZH5(activity: Activity) {
        activity.startActivity(
            Intent().setClassName(activity, "com.selveto.ui.activity.LZDefaultWebViewActivity")
                .putExtra("PdId", activity.getString(R.string.lz_living_pay_product_id))
        )
    }
}
