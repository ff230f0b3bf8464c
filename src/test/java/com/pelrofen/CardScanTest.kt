/*
 * Robolectric tests for the ID-card and bank-card scan screens and their licence checks, run
 * against a local licence server that is started once for the whole class. Before each test, a
 * back-facing camera is registered and ScanServers is pointed at that server. The screen tests
 * launch through scan(), read pixels back from the drawn overlay and wait for the activity to
 * finish cancelled with an error code. The licence tests call the recognizers directly, seed a
 * cached auth record in shared preferences and check that the server's refusal replaces it. The
 * last two tests cover the timing of the trial usage report and a TripleDesCipher round trip.
 */
package com.pelrofen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.widget.ImageView
import app.crypto.desede.BankCardAuthorizer
import app.crypto.desede.TripleDesCipher
import app.idcard.recognize.CardRecognizer
import app.idcard.recognize.ScanAuthorizer
import app.report.BankCardScanner
import app.report.ReportHelper
import app.report.ScanServers
import com.pelrofen.idcardscan.sdk.ISBaseScanActivity
import com.pelrofen.nativelib.BankCardScan
import com.selveto.ui.activity.PreviewActivity
import com.tornebex.office.AppRun
import licenceserver.LicenceServer
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import com.pelrofen.ccrengine.ISCardScanActivity as BankCardScanActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardScanTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Thirty characters long (26 letters and 4 digits). The ID-card tests expect it to be refused
     * with 102, and the bank-card tests use it with a "-x" suffix.
     */
    private val longKey = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123"

    companion object {
        /**
         * The server lives across all tests and its counters are never reset, so tests compare
         * request counts with a snapshot taken first, never with absolute numbers.
         */
        @BeforeClass @JvmStatic fun start() = LicenceServer.start()
        @AfterClass @JvmStatic fun stop() = LicenceServer.stop()
    }

    @Before
    fun backCamera() {
        // Runs before every test, so the scan screens find camera id 0 as a back camera mounted at
        // 90 degrees; the ID-card test checks that this id is the one opened.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // Reset before every test because the licence tests point it at port 1 to force connection
        // failures, and that must not leak into later tests.
        ScanServers.licenceServer = "http://127.0.0.1:${LicenceServer.PORT}"
    }

    /**
     * Only String, Int and Boolean values reach the Intent; the when has no else branch, so any
     * other type is dropped without error. The cast requires the launched screen to extend
     * ISBaseScanActivity.
     */
    private fun scan(cls: Class<out Activity>, vararg extras: Pair<String, Any>): ISBaseScanActivity {
        val intent = Intent(app, cls)
        for ((k, v) in extras) when (v) {
            is String -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
        }
        return AppRun.launch(intent) as ISBaseScanActivity
    }

    /** The overlay's card frame: grey outside, the corner marks in the normal colour. */
    private fun assertFrameDrawn(activity: ISBaseScanActivity, color: Int) {
        val overlay = ISBaseScanActivity.getPreviewView(activity).overlay
        // Waits until the overlay has a size and a computed card rect; before layout the width is
        // 0 and creating the bitmap would fail.
        assertTrue(AppRun.waitUntil { overlay.width > 0 && !overlay.cardRect.isEmpty })
        val bitmap = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
        overlay.draw(Canvas(bitmap))
        val rect = overlay.cardRect
        // Pixel (1, 1) lies outside the card rect, so it must carry the grey mask colour and not
        // the camera image or the frame.
        assertEquals(0xaa666666.toInt(), bitmap.getPixel(1, 1))
        // The left edge, half a corner length below the top, falls on the vertical arm of the
        // top-left corner mark, so its colour shows which frame colour the overlay used.
        assertEquals(color, bitmap.getPixel(rect.left.toInt(), (rect.top + overlay.cornerLength / 2).toInt()))
    }

    /**
     * Returns the error code from the result intent, or -1 when that extra is missing, after
     * requiring that the screen finished with RESULT_CANCELED.
     */
    private fun finishedWith(activity: Activity): Int {
        assertTrue(AppRun.waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getIntExtra("EXTRA_KEY_RESULT_ERROR_CODE", -1)
    }

    @Test
    fun idCardScreenOpensCameraDrawsFrameAndReturnsRefusedOfflineKey() {
        val activity = scan(PreviewActivity::class.java, "EXTRA_KEY_APP_KEY" to longKey,
            "EXTRA_KEY_ORIENTATION" to "ORIENTATION_HORIZONTAL", "EXTRA_KEY_COMPLETECARD_IMAGE" to 0)
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        assertTrue(activity.camera != null)
        // No colour extra is given here, so the corner marks must use the overlay's default normal
        // colour.
        assertFrameDrawn(activity, 0xff00ff00.toInt())
        // The 30-character key is refused with 102 even though camera and overlay came up
        // normally.
        assertEquals(102, finishedWith(activity))
    }

    @Test
    fun bankCardScreenShowsTipsAndReturnsRefusedOnlineCheck() {
        // Snapshot of the server's counter, so the last assertion can prove that exactly one
        // online check was made.
        val before = LicenceServer.licenceRequests()
        val activity = scan(BankCardScanActivity::class.java, "EXTRA_KEY_SHOW_CLOSE" to true,
            "EXTRA_KEY_ORIENTATION" to "ORIENTATION_VERTICAL", "EXTRA_KEY_COLOR_MATCH" to 0xff2a7df3.toInt(),
            "EXTRA_KEY_COLOR_NORMAL" to 0xff01d2ff.toInt(), "EXTRA_KEY_TIPS" to "请将银行卡放在框内识别",
            "EXTRA_KEY_APP_KEY" to "shortkey")
        // The frame is drawn in EXTRA_KEY_COLOR_NORMAL, not COLOR_MATCH, because no card is ever
        // matched in the preview.
        assertFrameDrawn(activity, 0xff01d2ff.toInt())
        assertTrue("请将银行卡放在框内识别" in AppRun.visibleTexts(activity.window.decorView))
        assertEquals(102, finishedWith(activity))
        // The short key is refused only after a single request to the licence server.
        assertEquals(before + 1, LicenceServer.licenceRequests())
    }

    @Test
    fun bankCardScreenTorchAndCloseButtons() {
        val activity = scan(BankCardScanActivity::class.java, "EXTRA_KEY_SHOW_CLOSE" to true, "EXTRA_KEY_APP_KEY" to longKey + "-x")
                as BankCardScanActivity
        // Collects the ImageView children of the root layout in child order. The destructuring
        // below needs at least two of them, the close button first and the torch second.
        val buttons = (0 until activity.rootLayout.childCount).map { activity.rootLayout.getChildAt(it) }.filterIsInstance<ImageView>()
        val (close, torch) = buttons
        // Each click toggles lightOn and the camera's flash mode between FLASH_MODE_TORCH and
        // FLASH_MODE_OFF.
        torch.performClick()
        assertTrue(activity.lightOn)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.activeCamera.parameters.flashMode)
        torch.performClick()
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.activeCamera.parameters.flashMode)
        // Close finishes the screen cancelled, with no recognition result.
        close.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Gives a stopped-over detection thread an 8-byte frame, one byte per pixel of 4 x 2, and
        // then stops it; the test only requires that neither call throws after the activity is
        // finishing.
        activity.DetectionThread().apply { offerFrame(ByteArray(8), 4, 2); stopThread() }
    }

    @Test
    fun idCardLicenceRefusesOfflineKeyOnlineCheckAndCachedAuthInfo() {
        val offline = CardRecognizer()
        // Once authorize refuses the key, authorized stays false, and detectCard and recognize
        // return null instead of working on the 16-byte 4 x 4 buffer.
        assertEquals(102, offline.authorize(app, longKey))
        assertFalse(offline.authorized)
        assertNull(offline.detectCard(ByteArray(16), 4, 4, 0, 0, 4, 4))
        assertNull(offline.recognize(ByteArray(16), 4, 4, app.cacheDir.path, 0))

        val prefs = app.getSharedPreferences("IDCardScanSDK", 0)
        // Seeds a cached record with error 0 and a deadline of Long.MAX_VALUE / 2000, far in the
        // future. The short key still gets 102 and the cache ends up holding the server's refusal,
        // so a cached record does not skip the online check.
        prefs.edit().putString("AUTHINFO", "{\"error\":0,\"secret\":\"AB:CD\",\"deadLine\":${Long.MAX_VALUE / 2000}}").commit()
        val online = CardRecognizer()
        assertEquals(102, online.authorize(app, "shortkey"))
        assertFalse(online.authorized)
        // Trimmed because the stored reply may carry whitespace around the server's text.
        assertEquals(LicenceServer.REFUSAL, prefs.getString("AUTHINFO", null)!!.trim())

        // Nothing listens on loopback port 1, so the connection fails and authorize reports
        // RESULT_HOST_ERROR_204 instead of a refusal.
        ScanServers.licenceServer = "http://127.0.0.1:1"
        assertEquals(ScanAuthorizer.RESULT_HOST_ERROR_204, CardRecognizer().authorize(app, "shortkey"))
        // A null key gives 102 rather than the host error while the server is unreachable, so it
        // is refused without depending on the network.
        assertEquals(102, CardRecognizer().authorize(app, null))
    }

    @Test
    fun bankCardLicenceRefusesKeyAndOnlineCheckAndEngineStaysUnready() {
        val scanner = BankCardScanner()
        // The rejected key leaves the engine uninitialised: preview recognition returns
        // NOT_INITIALISED, and ReportHelper records 102 as the init code.
        assertEquals(BankCardAuthorizer.RESULT_INVALID_CODE, scanner.initEngine(app, longKey + "-x"))
        assertEquals(BankCardScan.NOT_INITIALISED, scanner.recognizeCardFromPreview(ByteArray(16), 4, 4).resultCode)
        assertEquals(102, ReportHelper.initCode)

        val prefs = app.getSharedPreferences("CCREngnie", 0)
        // The preference file name "CCREngnie" is spelled as the authorizer uses it. The seeded
        // record has deadline 0, and the server's refusal replaces it after the check.
        prefs.edit().putString("AUTHINFOOPEN", "{\"error\":0,\"secret\":\"\",\"deadLine\":0}").commit()
        assertEquals(102, BankCardAuthorizer().authorize(app, "shortkey"))
        assertEquals(LicenceServer.REFUSAL, prefs.getString("AUTHINFOOPEN", null)!!.trim())

        ScanServers.licenceServer = "http://127.0.0.1:1"
        // An unreachable server maps to RESULT_NETWORK_ERROR on the bank-card side, unlike the
        // host-error code on the ID-card side.
        assertEquals(BankCardAuthorizer.RESULT_NETWORK_ERROR, BankCardAuthorizer().authorize(app, "shortkey"))
    }

    @Test
    fun trialReportPingsOnlyAfterTrialTime() {
        val prefs = app.getSharedPreferences("trial", 0)
        val before = LicenceServer.usageReports()
        // The first call only records the install time. The 300 ms sleep gives any asynchronous
        // report time to arrive, so an unchanged count shows that none was sent.
        ReportHelper.reportAfterTrial(app, prefs, "key")
        assertTrue(prefs.getLong("PELROFEN-SDK-INSTALL-TIME", -1) > 0)
        Thread.sleep(300)
        assertEquals(before, LicenceServer.usageReports())

        // Backdates the install time by 1471228928 ms plus one more second, so the next call must
        // send exactly one usage report, which may take up to 5 s to arrive.
        prefs.edit().putLong("PELROFEN-SDK-INSTALL-TIME", System.currentTimeMillis() - 1471228928L - 1000).commit()
        ReportHelper.reportAfterTrial(app, prefs, "key")
        assertTrue(AppRun.waitUntil(5000) { LicenceServer.usageReports() == before + 1 })
    }

    @Test
    fun tripleDesRoundTrip() {
        // The ciphertext must not contain the plaintext and must decrypt back to it. The byte
        // variants below round-trip a UTF-8 string that mixes Chinese and ASCII.
        val encrypted = TripleDesCipher.encrypt("", "device-42")
        assertFalse(encrypted.contains("device"))
        assertEquals("device-42", TripleDesCipher.decrypt("", encrypted))
        val bytes = "卡号 6222".toByteArray()
        assertArrayEquals(bytes, TripleDesCipher.decryptBytes(TripleDesCipher.encryptBytes(bytes)))
    }
}
