/*
 * Builds the user tab: a header with avatar, masked phone number and level badge, plus a grid of
 * entries that each open another screen. On view creation it reads the current account from
 * AccountManager, fills the header, and wires every entry's clicks through a one-second throttle
 * to a navigation call on the host activity. The header is filled again whenever an account-info
 * event arrives on the event bus. The QR entry sends logged-out users to login; otherwise it scans
 * a code and opens the result as an in-app page only when its host matches the app's server host.
 */
package app.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.account.manager.AccountManager
import app.navigation.openCard
import app.navigation.openEvaluate
import app.navigation.openFollow
import app.navigation.openH5
import app.navigation.openHistory
import app.navigation.openQueryProgress
import app.navigation.openSettings
import app.navigation.openSuggestions
import app.navigation.openUserInfo
import app.navigation.openWork
import com.app.applib.base.BaseFragment
import app.format.switchmap.loadImageRes
import app.ui.result.startActivityForResult
import com.balysv.materialripple.MaterialRippleLayout
import com.google.android.flexbox.FlexboxLayout
import com.tornebex.office.bean.AccountInfoBean
import com.tornebex.office.ui.LoginActivity
import com.tornebex.office.ui.QRCodeActivity
import com.jakewharton.rxbinding3.view.clicks
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanzhou.government.office.R
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity
import java.util.concurrent.TimeUnit

class UserFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The account is null when nobody is logged in; a null or unknown user type falls back to
        // the natural-person avatar below.
        val accountInfoBean = AccountManager.instance.getAccountInfo()
        requireView().findViewById<ImageView>(R.id.iv_avatar).loadImageRes(
            when (accountInfoBean?.userType) {
                "20" -> R.mipmap.avatar_legal_img
                "10" -> R.mipmap.avatar_natural_img
                else -> R.mipmap.avatar_natural_img
            }, true)
        setUserInfo(accountInfoBean)

        // throttleFirst passes the first tap and drops any further taps in the next 1000 ms, so a
        // double tap cannot launch the scanner twice.
        requireView().findViewById<ImageView>(R.id.iv_qr).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            // The account is read again at tap time, so a login made after the view was built is
            // picked up here.
            val bean = AccountManager.instance.getAccountInfo()
            if (bean == null) {
                startActivity<LoginActivity>()
                return@doOnNext
            }
            activity?.startActivityForResult(intentFor<QRCodeActivity>()) { _, data ->
                val orgCode = if (bean.userType == "10") bean.userCertNum else bean.corpCertNum
                data?.getStringExtra("result")?.let { url ->
                    activity?.takeIf { Uri.parse(url).host == Uri.parse(it.getString(R.string.app_server_url)).host }?.let {
                        it.openH5("$url${if (url.contains("?")) "&" else "?"}UserCertNum=$orgCode&appFlag=1")
                    }
                }
            }
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_info).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openUserInfo()
        }.subscribe()

        requireView().findViewById<MaterialRippleLayout>(R.id.layout_work).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openWork()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_card).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openCard()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_suggestions).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openSuggestions()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_search).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openQueryProgress()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_setting).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openSettings()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_evaluate).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openEvaluate()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_follow).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openFollow()
        }.subscribe()

        requireView().findViewById<FlexboxLayout>(R.id.layout_history).clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).doOnNext {
            activity?.openHistory()
        }.subscribe()

        // Observing with the fragment as owner ties delivery to its lifecycle; each posted
        // AccountInfoBean, or null, refreshes the header.
        LiveEventBus.get("ACCOUNT_INFO_CHANGED", AccountInfoBean::class.java).observe(this) { accountInfo ->
            setUserInfo(accountInfo)
        }
    }

    private fun setUserInfo(accountInfo: AccountInfoBean?) {
        // Logged out shows the login/register prompt; logged in shows the masked mobile number.
        requireView().findViewById<TextView>(R.id.tv_account).text = if (accountInfo == null) "登录/注册" else accountInfo.userMobile.desensitize()
        // Only the last character of realLvl is used, so a value ending in '3' shows "LV3"; a null
        // or empty realLvl shows just "LV".
        requireView().findViewById<TextView>(R.id.tv_level).text = if (accountInfo == null) "" else "LV" + "${accountInfo.realLvl?.lastOrNull() ?: ""}"
        requireView().findViewById<TextView>(R.id.tv_level).isVisible = accountInfo != null
    }

    // Masks characters 3..6 of the number; falls back to the original text if it is too short
    private fun String?.desensitize(): String? {
        // For "13812345678" the result is "138****5678"; runCatching turns the out-of-range
        // failure on strings shorter than seven characters into null.
        return runCatching {
            this?.replaceRange(3..6, "****")
        }.getOrNull() ?: this
    }
}
