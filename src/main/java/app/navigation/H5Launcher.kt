/*
 * Opens web content from native screens in two ways. openH5 sends the url to the in-app browser.
 * startLZH5 first initialises the H5 SDK and opens its product page only from the SDK's success
 * callback, so the page is never started before init reports back.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.account.manager.AccountManager
import com.google.gson.Gson
import com.lanzhou.government.office.R
import com.selveto.api.SDKInitListener
import com.selveto.contact.SDKContext
import com.selveto.ui.activity.LZDefaultWebViewActivity
import com.tornebex.office.ui.browse.BrowseActivity
import org.jetbrains.anko.intentFor

object H5Launcher {

    /**
     * 在应用内浏览器中打开网页
     */
    fun openH5(context: Context, url: String, fullScreen: Boolean = false) {
        // The url travels in the intent extra keyed by BrowseActivity.KEY_URL; fullScreen is not
        // read here.
        context.startActivity(context.intentFor<BrowseActivity>(BrowseActivity.KEY_URL to url))
    }

    /**
     * 打开生活缴费: 启动 H5 SDK (带上当前用户), 成功后打开其产品页面
     */
    fun startLZH5(activity: Activity) {
        // Builds JSON of the form {"user": certNum} from the signed-in account; with no account,
        // params stays null and init is called without a user.
        val params = AccountManager.instance.getAccountInfo()?.let { Gson().toJson(mapOf("user" to it.userCertNum)) }
        // App key and product id both come from string resources, and each init call passes a
        // fresh random key from the SDK.
        SDKContext.init(activity, activity.getString(R.string.h5_app_key), SDKContext.getRandomKey(), params,
            object : SDKInitListener {
                // The product page is launched only here, after the SDK reports a successful init,
                // with the product id in the "PdId" extra.
                override fun onSuccess(data: String) {
                    activity.startActivity(
                        Intent(activity, LZDefaultWebViewActivity::class.java)
                            .putExtra("PdId", activity.getString(R.string.lz_living_pay_product_id))
                    )
                }

                // On failure, the SDK's own message text is shown as a short toast and nothing is
                // launched.
                override fun onFailed(data: String) {
                    Toast.makeText(activity, data, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
