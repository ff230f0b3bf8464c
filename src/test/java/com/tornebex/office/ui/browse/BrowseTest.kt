/*
 * Checks BrowseActivity's page handling and the Native bridge that its pages call. Each test
 * starts the activity with string extras through browse and calls Native methods on it directly.
 * Results are read back from the WebView shadow's loaded URLs, started intents, AccountManager,
 * and Robolectric's permission and fingerprint shadows. Answers from the bridge reach the page as
 * javascript: URLs loaded into the WebView, so lastLoadedUrl shows them. Before each test the
 * app's activity list is emptied, so the close and logout checks see only activities that test
 * opened.
 */
package com.tornebex.office.ui.browse

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.manager.AccountManager
import app.navigation.H5Launcher
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.ShareSDK
import com.lanzhou.government.office.R
import com.selveto.ui.activity.LZDefaultWebViewActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import gatewayserver.GatewayServer
import com.tornebex.office.AppRun
import com.tornebex.office.bean.AccountInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Before
    fun newProcess() = app.lifecycle.activities.clear()

    private fun browse(vararg extras: Pair<String, String>): BrowseActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowseActivity::class.java)
        // Every pair becomes a string extra, so a test picks the page mode by which keys it
        // passes.
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return AppRun.launch(intent) as BrowseActivity
    }

    private val BrowseActivity.web get() = findViewById<WebView>(R.id.webView)

    @Test
    fun browserShowsThePageItsTitleAndHandsDownloadsToTheSystemBrowser() {
        // A url extra is loaded directly and the title goes to the action bar. The download button
        // starts an intent whose data is downloadUrl.
        val activity = browse("title" to "办事指南", "url" to "http://127.0.0.1/guide", "downloadUrl" to "http://127.0.0.1/form.pdf")
        assertEquals("http://127.0.0.1/guide", shadowOf(activity.web).lastLoadedUrl)
        assertEquals("办事指南", activity.findViewById<TextView>(R.id.tv_actionbar_title).text.toString())
        activity.findViewById<View>(R.id.iv_download).performClick()
        assertEquals("http://127.0.0.1/form.pdf", shadowOf(activity).nextStartedActivity.dataString)

        // With baseUrl and data, the page is loaded from the data string instead. With no
        // downloadUrl, the button is gone.
        val page = browse("baseUrl" to "http://127.0.0.1/", "data" to "<p>公告</p>")
        assertEquals("<p>公告</p>", shadowOf(page.web).lastLoadDataWithBaseURL.data)
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_download).visibility)
    }

    @Test
    fun backWalksThePageHistoryBeforeLeaving() {
        val activity = browse("url" to "http://127.0.0.1/a")
        // While the WebView can go back, a back press goes back once and keeps the screen; once it
        // cannot, back finishes the screen.
        shadowOf(activity.web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.web).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(activity.web).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bridgeClosesPagesAndLogsOut() {
        val home = AppRun.launch(AppCompatActivity::class.java)
        val page = browse("url" to "http://127.0.0.1/a")
        // goBack through the bridge finishes only the page, leaving the activity opened before it.
        Native(page).goBack()
        assertTrue(page.isFinishing)
        assertFalse(home.isFinishing)

        AccountManager.setAccountInfo(AccountInfoBean().apply { userName = "张三" })
        val other = browse("url" to "http://127.0.0.1/b")
        // logout clears the stored account info and closes the page, again leaving home open.
        Native(other).logout()
        assertNull(AccountManager.instance.getAccountInfo())
        assertTrue(other.isFinishing)
        assertFalse(home.isFinishing)
    }

    @Test
    fun bridgeAsksForLocationPermissionsAndPointsToSettingsForTheMissingOnes() {
        val page = browse("url" to "http://127.0.0.1/a")
        val native = Native(page)
        // Only the two location permissions are granted, so the request still lacks the
        // phone-state and storage ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Two calls leave exactly one RxPermissions request fragment. The page gets no answer
        // while that request is pending, so its URL is still the first one.
        native.requestLocationPermission()
        native.requestLocationPermission()
        ShadowLooper.idleMainLooper()
        assertEquals("http://127.0.0.1/a", shadowOf(page.web).lastLoadedUrl)
        val request = page.supportFragmentManager.fragments.filterIsInstance<RxPermissions.RequestFragment>().single()
        // Denying both remaining permissions shows a text pointing to settings for them. All shown
        // texts serve as the failure message.
        request.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertTrue(AppRun.shownTexts().toString(), AppRun.shownTexts().contains("请在设置中开启存储、 手机识别码权限"))

        // With all four granted, the next call answers the page with rqLocation('true').
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        native.requestLocationPermission()
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:rqLocation('true')", shadowOf(page.web).lastLoadedUrl)
    }

    @Test
    fun bridgeTurnsFingerprintLoginOnAfterAMatchAndOff() {
        val page = browse("url" to "http://127.0.0.1/a")
        // The shadows give the device a fingerprint feature, detected hardware and one enrolled
        // finger.
        shadowOf(page.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val sensor = Shadow.extract<ShadowFingerprintManager>(page.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        val native = Native(page)
        native.openFingerLogin()
        // Idling lets the scan start before the sensor reports a match. The 600 ms idle lets
        // delayed work run, after which the page receives status 1 and the stored flag is on.
        ShadowLooper.idleMainLooper()
        sensor.authenticationSucceeds()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("javascript:changeFingerprintStatus('1')", shadowOf(page.web).lastLoadedUrl)
        assertTrue(AccountManager.getFingerLogin())
        // closeFingerLogin turns the flag off within the call, with no looper idle.
        native.closeFingerLogin()
        assertFalse(AccountManager.getFingerLogin())
    }

    @Test
    fun bridgeSharesWebPagesAndOpensPagesInTheApp() {
        val page = browse("url" to "http://127.0.0.1/a")
        // The JSON names the platform, and that platform records one share of webpage type with
        // the given title, text and url.
        Native(page).share("""{"title":"办事","text":"指南","imageUrl":"http://127.0.0.1/i.png","url":"http://127.0.0.1/s","platformName":"Wechat"}""")
        val shared = ShareSDK.getPlatform("Wechat").shared.single()
        assertEquals(listOf(Platform.SHARE_WEBPAGE.toString(), "办事", "指南", "http://127.0.0.1/s"),
            listOf(shared.shareType.toString(), shared.title, shared.text, shared.url))

        // openH5 starts BrowseActivity with the address as its url extra.
        H5Launcher.openH5(page, "http://127.0.0.1/problem")
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(BrowseActivity::class.java.name to "http://127.0.0.1/problem", opened.component!!.className to opened.getStringExtra("url"))
        GatewayServer.start()
        // GatewayServer is started first. The living-pay call does not start its activity during
        // the call, so started intents are polled; the intent opens LZDefaultWebViewActivity with
        // PdId LivingPay.
        Native(page).lzLivingPay()
        var pay: Intent? = null
        assertTrue(AppRun.waitUntil { shadowOf(page).nextStartedActivity?.also { pay = it } != null })
        assertEquals(LZDefaultWebViewActivity::class.java.name to "LivingPay", pay!!.component!!.className to pay!!.getStringExtra("PdId"))
    }
}
