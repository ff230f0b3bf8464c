/*
 * Drives the login, registration and password-recovery screens end to end against AppServer, which
 * keeps passwords, SMS codes and new accounts in memory. RxJava's computation scheduler is routed
 * to a TestScheduler in every test, so timed work in the screens moves only when the test advances
 * it. tick advances it two seconds and then runs the main looper. Screens come from AppRun.launch
 * or AppRun.login and are inspected through synthetic view properties, RecyclerView rows and
 * Robolectric's toast, dialog and fingerprint shadows. The recovery test reads the SMS code that
 * the server prints to System.out.
 */
package com.tornebex.office.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.manager.AccountManager
import appserver.AppServer
import com.lanzhou.government.office.R
import com.tornebex.office.AppRun
import com.tornebex.office.data.api.LoginApi
import com.tornebex.office.http.RetrofitProvider
import com.tornebex.office.ui.browse.BrowseActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AccountsTest {

    /** Drives throttles and the SMS countdown by hand. */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        // start does nothing once a server is set, so it can be called before every test.
        AppServer.start()
        // RxJava asks this handler each time code fetches the computation scheduler. Operators
        // that default to that scheduler, such as interval, therefore run on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tick() {
        // Two seconds on clock, then a looper idle so callbacks released by the clock reach the
        // views. Tests tick before clicking a step button again.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        idle()
    }

    @Test
    fun loginKeepsTheAccountPerPersonTypeAndRefusesAWrongPassword() {
        // login takes a user-type index, an account and a password and returns the login screen.
        // isFinishing tells whether the login went through.
        assertFalse(AppRun.login(0, "lina", "wrong").isFinishing)
        // The toast carries the message of the refusal thrown by the server's login route.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // The right account and password under the other user type are still refused, because the
        // server's login also matches userType. Index 1 is the type whose logins come back with
        // userType 20, as the last assertion shows.
        assertFalse(AppRun.login(0, "gshyjz", "Hy2020ok").isFinishing)
        assertFalse(AppRun.login(1, "gshyjz", "wrong").isFinishing)
        // No failed attempt stores an account.
        assertEquals(null, AccountManager.getAccount())

        // A successful login keeps the account, the password and the user name from the server's
        // answer.
        assertTrue(AppRun.login(0, "lina", "Ln654321").isFinishing)
        assertEquals(listOf("lina", "Ln654321", "李娜"),
            listOf(AccountManager.getAccount(), AccountManager.getPassword(), AccountManager.instance.accountInfo.userName))
        assertTrue(AppRun.login(1, "gshyjz", "Hy2020ok").isFinishing)
        assertEquals("20", AccountManager.instance.accountInfo.userType)
    }

    @Test
    fun loginButtonNeedsBothFieldsAndThePageLinksOut() {
        val activity = AppRun.launch(LoginActivity::class.java) as LoginActivity
        // The login button needs both fields non-empty after trimming, so an account of only
        // spaces still leaves it off.
        assertFalse(activity.tv_login.isEnabled)
        activity.et_account.setText("  ")
        activity.et_password.setText("x")
        assertFalse(activity.tv_login.isEnabled)
        activity.et_account.setText("lina")
        assertTrue(activity.tv_login.isEnabled)
        // The clear icon shows while the password has text. Clearing empties the field, hides the
        // icon and turns the button off again.
        assertEquals(View.VISIBLE, activity.iv_clear_password.visibility)
        activity.iv_clear_password.performClick()
        assertFalse(activity.tv_login.isEnabled)
        assertEquals(View.GONE, activity.iv_clear_password.visibility)
        activity.cb_password_visible_switch.performClick()
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, activity.et_password.inputType)

        // commit() writes synchronously, so the number is stored before the click reads CsPhone.
        // The click then starts an intent with a tel: URI of that number.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("CsPhone", "0931-12345").commit()
        activity.tv_contact_customer_service.performClick()
        assertEquals("tel:0931-12345", shadowOf(activity).nextStartedActivity.dataString)
        activity.tv_common_problem.performClick()
        assertEquals(BrowseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.tv_register.performClick()
        // Register is opened with the type extra set to 0.
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("type", -1))
    }

    @Test
    fun fingerprintLoginUsesTheKeptAccountOnlyWhenEnabledAndMatched() {
        val application = RuntimeEnvironment.getApplication()
        // The shadows make the device report fingerprint support, detected hardware and one
        // enrolled finger.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(application.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // An account is kept but fingerprint login is off, so the fingerprint button only shows a
        // toast.
        AccountManager.updateAccount("lina", "Ln654321")

        val refused = AppRun.launch(LoginActivity::class.java) as LoginActivity
        assertEquals(View.VISIBLE, refused.layout_other_login.visibility)
        refused.iv_finger_login.performClick()
        assertEquals("请先使用账号登录, 开启指纹登录功能", ShadowToast.getTextOfLatestToast())

        AccountManager.instance.updateFingerLogin(true)
        val activity = AppRun.launch(LoginActivity::class.java) as LoginActivity
        // With fingerprint login on, a failed scan followed by 600 ms leaves the screen open. A
        // matching scan logs in with the kept account and stores the server's user name.
        activity.iv_finger_login.performClick()
        idle()
        sensor.authenticationFails()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(activity.isFinishing)
        sensor.authenticationSucceeds()
        assertTrue(AppRun.waitUntil { activity.isFinishing })
        assertEquals("李娜", AccountManager.instance.accountInfo.userName)
    }

    private fun row(activity: Activity, position: Int): View {
        // Idling first lets pending layout bind the row. findViewHolderForAdapterPosition gives
        // null for a position with no bound holder, and !! then throws.
        idle()
        return activity.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun type(activity: Activity, position: Int, text: String) {
        // The text goes into the row's et_value field, then the looper runs whatever the change
        // queued.
        row(activity, position).findViewById<TextView>(R.id.et_value).text = text
        idle()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun recoverPasswordSendsOneSmsPerTapAndNeedsTheCodeAndMatchingPasswords() {
        // System.out is swapped for an autoflushing stream into log because the server prints each
        // SMS code there. The finally block restores it even when an assertion fails.
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        try {
            val activity = AppRun.launch(RecoverPasswordActivity::class.java)
            // Picks the second user type. The server's sendSms refuses a mobile that has no
            // account of the type sent.
            activity.findViewById<ViewGroup>(R.id.layout_user_type).getChildAt(1).performClick()
            type(activity, 0, "18993100003")
            // With no code typed, the step shows the format toast. With a six-digit code but none
            // requested, it asks for a code to be requested first.
            click(activity, R.id.tv_step)
            assertEquals("验证码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast())
            type(activity, 1, "000000")
            tick()
            click(activity, R.id.tv_step)
            assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast())

            val send = row(activity, 1).findViewById<TextView>(R.id.tv_verification)
            send.performClick()
            // triggerActions runs what is due on clock at its current time without moving it,
            // which starts the countdown. The SMS line comes from the server's thread, so it is
            // polled for.
            clock.triggerActions()
            idle()
            assertTrue(AppRun.waitUntil { log.toString().contains("SMS to 18993100003") })
            // The countdown starts at 100s with the button off. Advancing 100 seconds restores the
            // label and enables the button, and exactly one SMS was sent for one tap.
            assertEquals(listOf("100s", false), listOf(send.text.toString(), send.isEnabled))
            clock.advanceTimeBy(100, TimeUnit.SECONDS)
            idle()
            assertEquals(listOf("发送验证码", true), listOf(send.text.toString(), send.isEnabled))
            assertEquals(1, Regex("SMS to ").findAll(log.toString()).count())
            val code = Regex("SMS to 18993100003: (\\d{6})").find(log.toString())!!.groupValues[1]
            // The server's code always has six digits, so typing 111111 when it is 000000, and
            // 000000 otherwise, gives a wrong code.
            type(activity, 1, if (code == "000000") "111111" else "000000")

            // Each try ticks the clock before clicking. The wrong code still reaches the reset
            // page because, of the server's routes, only passwordModify compares the code.
            assertTrue(AppRun.waitUntil {
                tick()
                click(activity, R.id.tv_step)
                activity.findViewById<TextView>(R.id.tv_actionbar_title).text.toString() == "重置密码"
            })
            type(activity, 0, "Hx999999")
            // The visibility switch makes the field a visible-password text field.
            row(activity, 0).findViewById<View>(R.id.cb_password_visible_switch).performClick()
            assertEquals(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                row(activity, 0).findViewById<TextView>(R.id.et_value).inputType)
            type(activity, 1, "Hx999998")
            tick()
            click(activity, R.id.tv_step)
            // Matching passwords go to the server, which refuses the wrong code. It keeps the
            // token on that refusal, and the screen stays open.
            assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast())
            type(activity, 1, "Hx999999")
            tick()
            click(activity, R.id.tv_step)
            assertTrue(AppRun.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" })
            assertFalse(activity.isFinishing)

            // Back returns to the code step, whose row 1 again holds the send button.
            activity.onBackPressed()
            idle()
            // This countdown runs on the real computation scheduler, as on a device.
            val errors = mutableListOf<Throwable>()
            // Errors RxJava cannot deliver are collected instead of thrown, and the assertion
            // below requires that there be none.
            RxJavaPlugins.setErrorHandler { errors.add(it) }
            // The countdown takes its scheduler when the click builds it. Clearing the handler
            // only around that click puts the countdown on the real scheduler, so it is polled in
            // real time for 99s and then 98s. Later work goes back to clock.
            RxJavaPlugins.setComputationSchedulerHandler(null)
            val again = row(activity, 1).findViewById<TextView>(R.id.tv_verification)
            again.performClick()
            RxJavaPlugins.setComputationSchedulerHandler { clock }
            assertTrue(AppRun.waitUntil { again.text.toString() == "99s" })
            assertTrue(AppRun.waitUntil { again.text.toString() == "98s" })
            assertEquals(listOf(false, listOf<Throwable>()), listOf(again.isEnabled, errors))
            // The second tap sends a second SMS, and the latest printed code is the valid one.
            assertTrue(AppRun.waitUntil { Regex("SMS to ").findAll(log.toString()).count() == 2 })
            val newCode = Regex("SMS to 18993100003: (\\d{6})").findAll(log.toString()).last().groupValues[1]
            type(activity, 1, newCode)
            // The right code reaches the reset page. The next step submits the passwords and
            // closes the screen on success.
            assertTrue(AppRun.waitUntil {
                tick()
                click(activity, R.id.tv_step)
                activity.findViewById<TextView>(R.id.tv_actionbar_title).text.toString() == "重置密码"
            })
            assertTrue(AppRun.waitUntil {
                tick()
                click(activity, R.id.tv_step)
                activity.isFinishing
            })
            assertEquals(2, Regex("SMS to ").findAll(log.toString()).count())
            assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast())
        } finally {
            System.setOut(out)
        }
        // passwordModify stored the new password under the loginName of the account matched by
        // mobile and type. The app's Retrofit API proves it by logging in with that password, and
        // blockingFirst waits for the answer.
        val api = RetrofitProvider.getInstance().apiHttp(LoginApi::class.java)
        assertTrue(api.enterpriseLogin("lzhxkj", "Hx999999").blockingFirst().isSuccess)
    }

    @Test
    fun registeredPersonCanLogIn() {
        // Type extra 0 picks the form, and rows 0 to 3 are filled in order.
        val intent = Intent(RuntimeEnvironment.getApplication(), RegisterActivity::class.java).putExtra("type", 0)
        val activity = AppRun.launch(intent)
        listOf("wangfang", "13593100005", "Wf123456", "王芳").forEachIndexed { index, text -> type(activity, index, text) }
        // Rows 4 and 6 open choice dialogs. The click is repeated until a dialog shows, then the
        // first item is chosen. reset clears the record, so the next row's dialog is the one
        // found.
        for (position in listOf(4, 6)) {
            assertTrue(AppRun.waitUntil {
                row(activity, position).performClick()
                ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
            })
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            ShadowAlertDialog.reset()
        }
        // Row 4 now shows the first certificate type.
        assertEquals("居民身份证", row(activity, 4).findViewById<TextView>(R.id.et_value).text.toString())
        activity.findViewById<View>(R.id.tv_submit).performClick()
        idle()
        // Without a certificate number, submitting stops at a toast. After the number is typed
        // into row 5 and the clock ticks, submitting closes the screen; if it does not, the latest
        // toast becomes the failure message.
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast())
        type(activity, 5, "620102199505051234")
        tick()
        activity.findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast(), AppRun.waitUntil { activity.isFinishing })

        // The new account logs in. The server's answer carries certificate code 111 from the first
        // choice and the number that register copied from papernumber.
        assertTrue(AppRun.login(0, "wangfang", "Wf123456").isFinishing)
        assertEquals(listOf("王芳", "13593100005", "111", "620102199505051234"),
            AccountManager.instance.accountInfo.run { listOf(userName, userMobile, userCertType, userCertNum) })
    }
}
