/*
 * Runs a login screen with natural-person and legal-person tabs, account and password fields, and
 * links to help, password recovery, registration, customer-service dialing and fingerprint login.
 * Every click stream is throttled through RxBinding. The login button and the fingerprint path
 * both end in requestLogin. requestLogin picks the API call by the selected tab, hands the
 * response and credentials to AccountManager on success and closes the activity. Fingerprint login
 * only reuses credentials already saved in AccountManager and needs its fingerprint-login flag
 * set.
 */
package com.tornebex.office.ui

import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.InputType
import android.view.View
import com.app.applib.base.BaseActivity
import com.app.applib.util.bindClearButton
import com.app.applib.util.bindEnableState
import com.app.applib.util.dialNumber
import app.fingerprint.Fingerprint
import com.app.applib.tools.lifecycle.bindLifecycle
import app.lib.core.ext.rx.subscribeSafely
import app.applib.request.bindLoading
import app.applib.request.doOnFailed
import app.applib.request.doOnSuccess
import com.tornebex.office.bean.TabEntity
import app.account.manager.AccountManager
import com.tornebex.office.data.api.LoginApi
import app.navigation.H5Launcher
import com.tornebex.office.http.RetrofitProvider
import com.jakewharton.rxbinding3.view.clicks
import com.lanzhou.government.office.R
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.startActivity
import toast.util.longToast
import java.util.concurrent.TimeUnit

class LoginActivity : BaseActivity() {

    //指纹识别
    private val mFingerprint by lazy {
        // Null below API 23, so each use goes through a safe call; the lazy delegate builds it on
        // first access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Fingerprint(this) else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)


        //个人or法人
        val tabList = listOf("自然人登录", "法人登录")
        // Tab index 0 is natural-person and 1 is legal-person; requestLogin and the register
        // screen read currentTab in this order.
        tab_identity.setTabData(ArrayList(tabList.map { TabEntity(it) }))

        et_account.bindClearButton(iv_clear_account)
        et_password.bindClearButton(iv_clear_password)

        cb_password_visible_switch.onCheckedChange { _, isChecked ->
            et_password.inputType = when (isChecked) {
                true -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Puts the cursor back at the end of the text after the input type changes.
            et_password.setSelection(et_password.text.length)
        }

        // The account needs non-whitespace content while any password character counts, so a
        // password of spaces enables the button but an account of spaces does not.
        tv_login.bindEnableState(et_account, et_password) {
            et_account.text.isNotBlank()
                    && et_password.text.isNotEmpty()
        }

        // Each clickable view keeps only the first click in any 1000 ms window, e.g. taps at 0,
        // 400 and 1100 ms fire at 0 and 1100.
        tv_common_problem.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                H5Launcher.openH5(this, "https://gov-service.example/index.html#/problem", fullScreen = false)
            }
            .subscribe()

        tv_forget_password.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    startActivity<RecoverPasswordActivity>()
                }
                .subscribe()

        tv_login.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .doOnNext {
                val account = et_account.text.toString()
                val password = et_password.text.toString()
                requestLogin(account, password)
            }
            .subscribeSafely()


        tv_register.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // Passes the selected tab index, 0 or 1, as the "type" extra.
                    startActivity<RegisterActivity>("type" to tab_identity.currentTab)
                }
                .subscribe()

        tv_contact_customer_service.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    val sp = PreferenceManager.getDefaultSharedPreferences(this)
                    val cp = sp.getString("CsPhone", null)
                    // Dials only if a number was stored under CsPhone; with none, the click does
                    // nothing.
                    cp?.let { dialNumber(it) }
                }
                .subscribe()

        //添加指纹登录
        val show = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mFingerprint?.isHardwareDetected == true
        // The whole other-login area is hidden below API 23 or when no fingerprint hardware is
        // detected.
        layout_other_login.visibility = if (show) View.VISIBLE else View.GONE
        iv_finger_login.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext {
                    // Fingerprint login needs a saved account, a saved password and the
                    // fingerprint-login flag; otherwise a toast asks the user to log in with the
                    // account first.
                    if (AccountManager.getAccount() != null
                        && AccountManager.getPassword() != null
                        && AccountManager.getFingerLogin()
                    ) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On a successful match the saved credentials, checked non-null above,
                            // go through the same requestLogin as the login button.
                            mFingerprint?.authenticateWithUI { isSuccess ->
                                if (isSuccess) requestLogin(
                                    AccountManager.getAccount()!!,
                                    AccountManager.getPassword()!!
                                )
                            }
                        }
                    } else
                        longToast(this, "请先使用账号登录, 开启指纹登录功能").show()

                }
                .subscribe()
    }

    //登录请求
    private fun requestLogin(account: String, password: String) {
        // Tab 0 calls login and any other tab calls enterpriseLogin; either call is bound to this
        // activity's lifecycle.
        val loginNetObservable = if (tab_identity.currentTab == 0) {

            RetrofitProvider.retrofit.create(LoginApi::class.java)
                .login(account, password).bindLifecycle(this)

        } else {
            RetrofitProvider.retrofit.create(LoginApi::class.java)
                .enterpriseLogin(account, password).bindLifecycle(this)
        }

        loginNetObservable
            .bindLoading(this)
            .doOnSuccess {
                // Stores the response and the typed credentials, which the fingerprint path later
                // reads back, before the screen closes.
                AccountManager.setAccountInfo(it)
                AccountManager.updateAccount(account, password)
                finish()
            }
            .doOnFailed {
                // A failure only shows the error message, and the screen stays open for another
                // try.
                longToast(this, it.errorMessage).show()
            }
            .subscribeSafely()

    }

}
