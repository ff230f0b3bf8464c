/*
 * Covers the user tab of MainActivity, the QR scanner, the update popup and the work-area popup
 * under Robolectric. Each test starts the local AppServer and clears the stored account, so the
 * user tab starts logged out unless a test sets an account with account(). userTab switches to the
 * tab and returns its fragment's root view for text checks. The scanner is fed synthetic camera
 * frames built by frame(), and the update test follows the download from the button tap through
 * the completion broadcast to the install intent.
 */
package app.home

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.account.manager.AccountManager
import appserver.AppServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lanzhou.government.office.R
import com.tornebex.office.AppRun
import com.tornebex.office.bean.AccountInfoBean
import com.tornebex.office.bean.CheckUpdateBean
import com.tornebex.office.bean.NeighborhoodBean
import com.tornebex.office.bean.RegionBean
import com.tornebex.office.bean.condition.AreaBean
import com.tornebex.office.ui.LoginActivity
import com.tornebex.office.ui.QRCodeActivity
import com.tornebex.office.ui.browse.BrowseActivity
import com.tornebex.office.ui.main.MainActivity
import com.tornebex.office.ui.main.UpdatePop
import com.tornebex.office.ui.main.UpdateReceiver
import com.tornebex.office.ui.main.WorkAreaPop
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserCenterTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppServer.start()
        // Without this, an account left by an earlier test would make the user tab start logged
        // in.
        AccountManager.setAccountInfo(null)
    }

    private fun userTab(): Pair<MainActivity, View> {
        val main = AppRun.launch(MainActivity::class.java) as MainActivity
        main.findViewById<View>(R.id.rb_tab_user).performClick()
        // Idling runs the pending fragment transaction. MainActivity tags the user fragment with
        // the tab button's id as a string, so this lookup finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val view = main.supportFragmentManager.findFragmentByTag(R.id.rb_tab_user.toString())!!.requireView()
        assertTrue(view.isShown)
        return main to view
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Only the level varies, so the tests can see how the tab renders present, empty and null
     * levels.
     */
    private fun account(realLvl: String?) = AccountInfoBean().apply {
        userType = "10"; userMobile = "13893100001"; userCertNum = "620102199003151234"; this.realLvl = realLvl
    }

    @Test
    fun userTabLogsInThroughLoginActivityAndShowsTheAccount() {
        val (main, view) = userTab()
        // Logged out, the account row shows the login prompt and the level badge is gone.
        assertEquals("登录/注册", text(view, R.id.tv_account))
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_level).visibility)
        view.findViewById<View>(R.id.layout_info).performClick()
        val next = AppRun.nextStarted(main)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        // Launching the exact intent the tab started keeps the login flow as the tab asked for it.
        val login = AppRun.launch(next) as LoginActivity
        login.et_account.setText("zhangwei")
        login.et_password.setText("Zw123456")
        login.tv_login.performClick()
        assertTrue(AppRun.waitUntil { login.isFinishing })
        // After login the tab shows the mobile number with its middle four digits masked and the
        // level LV3.
        assertTrue(AppRun.waitUntil { text(view, R.id.tv_account) == "138****0001" })
        assertEquals("LV3", text(view, R.id.tv_level))

        // An empty or a null realLvl both render as a bare LV. Each check is preceded by a 500 ms
        // pause so the account change reaches the view.
        AccountManager.setAccountInfo(account(""))
        AppRun.waitUntil(500) { false }
        assertEquals("LV", text(view, R.id.tv_level))
        AccountManager.setAccountInfo(account(null))
        AppRun.waitUntil(500) { false }
        assertEquals("LV", text(view, R.id.tv_level))
    }

    @Test
    fun entryRowOpensTheServersPage() {
        // Setting the account before the tab opens means the fragment is created logged in.
        AccountManager.setAccountInfo(account("L3"))
        val (main, view) = userTab()
        view.findViewById<View>(R.id.layout_card).performClick()
        val next = AppRun.nextStarted(main)!!
        assertEquals(BrowseActivity::class.java.name, next.component!!.className)
        // layout_card opens BrowseActivity on the server's card page.
        assertTrue(next.getStringExtra(BrowseActivity.KEY_URL)!!.endsWith("/h5/card.html"))
    }

    /**
     * Builds a preview frame in YUV 4:2:0 size: width*height luma bytes followed by half as many
     * chroma bytes, all set to mid grey 0x80. For example, 640x480 gives 460800 bytes, of which
     * the first 307200 are luma. When content is given, the luma plane is overwritten with a QR
     * code scaled to the whole frame.
     */
    private fun frame(width: Int, height: Int, content: String?): ByteArray {
        val data = ByteArray(width * height * 3 / 2) { 0x80.toByte() }
        if (content != null) {
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height)
            // BitMatrix is indexed column first, while the buffer is row major, hence y * width +
            // x. Set modules become black 0 and the rest white 0xFF.
            for (y in 0 until height) for (x in 0 until width) data[y * width + x] = if (matrix[x, y]) 0 else 0xFF.toByte()
        }
        return data
    }

    @Test
    @Suppress("DEPRECATION")
    fun qrScanReturnsTheUrlOfAFrameWithACodeAndTheUserTabOpensIt() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // Robolectric reports no cameras until one is registered, so a back-facing camera is added
        // for QRCodeActivity to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val scanner = AppRun.launch(QRCodeActivity::class.java) as QRCodeActivity
        // Calling surfaceCreated by hand drives the surface callback; the activity's private
        // camera field is read afterwards by reflection.
        scanner.surfaceCreated(scanner.findViewById<SurfaceView>(R.id.sv_preview).holder)
        val camera = ReflectionHelpers.getField<Camera>(scanner, "camera")
        val size = camera.parameters.previewSize
        // A frame without a code decodes nothing, so the scanner stays open. A frame with a code
        // finishes it with RESULT_OK and the decoded text under the "result" extra.
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null))
        assertFalse(scanner.isFinishing)
        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, "http://127.0.0.1/h5/scan.html"))
        assertTrue(scanner.isFinishing)
        val result = shadowOf(scanner).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("http://127.0.0.1/h5/scan.html", result.getStringExtra("result"))

        // Logs in a second account, whose certificate number the scan page URL must carry.
        assertTrue(AppRun.login(0, "lina", "Ln654321").isFinishing)
        val (main, view) = userTab()
        view.findViewById<View>(R.id.iv_qr).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(QRCodeActivity::class.java.name, scan.intent.component!!.className)
        // Passing the scanner's result back to MainActivity should start BrowseActivity with the
        // scanned URL plus UserCertNum and appFlag=1.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result)
        val page = AppRun.nextStarted(main)!!
        assertEquals("http://127.0.0.1/h5/scan.html?UserCertNum=620103198811202345&appFlag=1", page.getStringExtra(BrowseActivity.KEY_URL))

        AppRun.waitUntil(1100) { false }
        view.findViewById<View>(R.id.iv_qr).performClick()
        val outside = shadowOf(main).nextStartedActivityForResult
        // Clearing first means any activity seen afterwards was started by this result. A URL on
        // another host must start nothing within 1000 ms.
        shadowOf(main).clearNextStartedActivities()
        shadowOf(main).receiveResult(outside.intent, Activity.RESULT_OK, Intent().putExtra("result", "http://other.example/scan.html"))
        assertEquals(null, AppRun.nextStarted(main, 1000))
    }

    @Test
    fun updateIsOfferedWhenTheServerHasANewerVersion() {
        AppRun.launch(MainActivity::class.java)
        assertTrue(AppRun.waitUntil { AppRun.shownTexts().contains("立即升级") })
        // The server's update log reaches the popup with its lines joined by newlines.
        assertTrue(AppRun.shownTexts().any { it.contains("新增卡包功能\n优化首页加载速度\n修复已知问题") })
    }

    @Test
    fun noUpdateWhenTheVersionsMatch() {
        // With the installed version code set to 10906, the check must not offer an upgrade.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 10906
        val main = AppRun.launch(MainActivity::class.java)
        AppRun.waitUntil { AppRun.visibleTexts(main.window.decorView).contains("社保医保") }
        // The extra 1500 ms gives the update check time to answer, so a missing prompt is not just
        // a slow response.
        AppRun.waitUntil(1500) { false }
        assertFalse(AppRun.shownTexts().contains("立即升级"))
    }

    @Test
    fun forcedUpdateCannotBeClosedAndInstallsTheDownload() {
        val activity = AppRun.launch(FragmentActivity::class.java)
        // updateFlag 1 is the forced case here: the close icon is hidden and back does not dismiss
        // the popup.
        val bean = CheckUpdateBean().apply { updateFlag = 1; updateLog = "*修复已知问题"; url = "http://127.0.0.1/update.apk"; version = 10906 }
        val pop = UpdatePop(activity, bean)
        pop.showPopupWindow()
        AppRun.waitUntil(500) { false }
        // Counts UpdateReceiver registrations: none before the tap, one while the download runs,
        // none after the completion broadcast.
        fun receivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is UpdateReceiver }
        assertEquals(0, receivers())
        assertEquals(View.GONE, pop.contentView.findViewById<View>(R.id.iv_close).visibility)
        assertFalse(pop.onBackPressed())
        val update = pop.contentView.findViewById<TextView>(R.id.tv_update)
        // The tap enqueues exactly one DownloadManager request and disables the button, while the
        // popup stays open.
        update.performClick()
        assertEquals("正在升级", update.text.toString())
        assertFalse(update.isEnabled)
        assertTrue(pop.isShowing)
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)

        // FileProvider keeps its roots per authority across tests, each of which has its own files directory
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // Puts a file named update.apk in the external Downloads directory before the completion
        // broadcast is sent.
        val apk = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").apply { writeText("apk") }
        assertEquals(1, receivers())
        // Handling the completion unregisters the receiver and starts an ACTION_VIEW intent with
        // the package-archive MIME type.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, receivers())
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun workAreaChoiceIsReportedOnceAndOnlyWhenChanged() {
        val activity = AppRun.launch(FragmentActivity::class.java)
        val city = AreaBean().apply { REGION_CODE = "620100"; REGION_NAME = "兰州市" }
        val reports = mutableListOf<Pair<RegionBean, NeighborhoodBean>>()
        // Each popup records every confirmed region and neighborhood pair in reports, so repeated
        // or missing reports show up in its size.
        fun open(region: RegionBean?, neighborhood: NeighborhoodBean?): WorkAreaPop =
            WorkAreaPop(activity, city, region, neighborhood).apply {
                setConfirmListener { r, n -> reports += r to n }
                showPopupWindow()
            }
        // The lists fill asynchronously, so this waits until the row at that position has a view
        // holder.
        fun WorkAreaPop.item(list: Int, position: Int): View {
            val rv = contentView.findViewById<RecyclerView>(list)
            assertTrue(AppRun.waitUntil { rv.findViewHolderForAdapterPosition(position) != null })
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }

        val pop = open(null, null)
        // Level 1 begins with the city itself at row 0. Tapping row 1 makes that region's name the
        // first row of level 2.
        assertEquals("兰州市", (pop.item(R.id.rv_level_1, 0) as TextView).text.toString())
        pop.item(R.id.rv_level_1, 1).performClick()
        val region = (pop.item(R.id.rv_level_1, 1) as TextView).text.toString()
        assertEquals(region, (pop.item(R.id.rv_level_2, 0) as TextView).text.toString())
        // Choosing a neighborhood confirms and closes the popup. After the pause, exactly one
        // report must exist.
        pop.item(R.id.rv_level_2, 1).performClick()
        assertTrue(AppRun.waitUntil { !pop.isShowing && reports.isNotEmpty() })
        AppRun.waitUntil(500) { false }
        assertEquals(1, reports.size)
        assertEquals(region, reports[0].first.regionName)

        // Reopening with the reported pair preselects its row. Tapping that same row closes the
        // popup without adding a report.
        val again = open(reports[0].first, reports[0].second)
        assertTrue((again.item(R.id.rv_level_2, 1) as TextView).isSelected)
        again.item(R.id.rv_level_2, 1).performClick()
        assertTrue(AppRun.waitUntil { !again.isShowing })
        AppRun.waitUntil(500) { false }
        assertEquals(1, reports.size)
    }
}
