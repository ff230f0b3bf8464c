/*
 * Activity shortcuts to the app's pages. openH5 goes through H5Launcher, and each of the others
 * names a server page by its key string for openServerPage. Only openUserInfo checks the account
 * first.
 */
package app.navigation

import android.app.Activity
import app.account.manager.AccountManager
import com.tornebex.office.navigation.openServerPage
import com.tornebex.office.ui.LoginActivity
import org.jetbrains.anko.startActivity

/** 在应用内浏览器中打开网页 */
fun Activity.openH5(url: String) = H5Launcher.openH5(this, url)

/** 个人信息, 未登录时先登录 */
fun Activity.openUserInfo() {
    // A null account means no one is signed in, so the login screen opens instead of the
    // "userInfo" page; the other page shortcuts skip this check.
    if (AccountManager.instance.getAccountInfo() == null) startActivity<LoginActivity>() else openServerPage("userInfo")
}

/** 我的办件 */
fun Activity.openWork() = openServerPage("work")

/** 我的卡包 */
fun Activity.openCard() = openServerPage("card")

/** 投诉建议 */
fun Activity.openSuggestions() = openServerPage("suggestions")

/** 办件查询 */
fun Activity.openQueryProgress() = openServerPage("queryProgress")

/** 设置 */
fun Activity.openSettings() = openServerPage("settings")

/** 好差评 */
fun Activity.openEvaluate() = openServerPage("evaluate")

/** 我的关注 */
fun Activity.openFollow() = openServerPage("follow")

/** 浏览记录 */
fun Activity.openHistory() = openServerPage("history")
