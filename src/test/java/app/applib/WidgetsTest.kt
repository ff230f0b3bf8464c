/*
 * Robolectric tests for custom widgets and helpers: an alert popup, a page title bar, a web view's
 * URL and permission handling and its file chooser, a callback form of startActivityForResult,
 * fingerprint login with its popup, and a radio-group view over a LinearLayout. Each test builds a
 * fresh activity, drives it through Robolectric shadows and reads shown texts through AppRun.
 * Results from other activities are fed back with receiveResult on the activity's shadow.
 */
package app.applib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.os.Environment
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.fingerprint.Fingerprint
import app.format.switchmap.asRadioGroup
import app.ui.result.startActivityForResult
import com.app.applib.component.PageBar
import com.app.applib.component.XWebView
import com.app.applib.component.pop.alter.AlertPop
import com.lanzhou.government.office.R
import com.tornebex.office.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun alertPopShowsItsTextsAndRunsTheConfirmCallback() {
        val context = activity()
        var confirmed = false
        AlertPop.create().apply {
            title = "标题"
            content = "内容"
            // The confirm callback records the click and dismisses the popup itself.
            setOnConfirm { confirmed = true; it.dismiss() }
        }.build(context).showPopupWindow()
        ShadowLooper.idleMainLooper()
        val shown = AppRun.shownTexts()
        assertTrue(shown.toString(), shown.containsAll(listOf("标题", "内容", "确定")))
        assertFalse("cancel hidden unless cancelable", shown.contains("取消"))
        AppRun.clickText("确定")
        assertTrue(confirmed)
        // After the callback's dismiss the content text is no longer shown.
        assertFalse(AppRun.shownTexts().contains("内容"))
    }

    @Test
    fun pageBarTakesItsTitleFromAttributesAndHidesBackOnTheRootScreen() {
        // Title and title colour come from attributes built by hand, as if from layout XML.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.title, "办事指南")
            .addAttribute(R.attr.titleColor, "@color/colorAccent")
            .build()
        val bar = PageBar(activity(), attrs)
        val title = bar.findViewById<TextView>(R.id.tv_actionbar_title)
        assertEquals("办事指南", title.text.toString())
        assertEquals(ContextCompat.getColor(bar.context, R.color.colorAccent), title.currentTextColor)
        // The navigation icon is hidden for this freshly built activity.
        assertFalse(bar.findViewById<ImageView>(R.id.navigation_icon).isShown)
        bar.setTitle("新标题")
        assertEquals("新标题", title.text.toString())
    }

    @Test
    fun webViewHandsOtherSchemesToAppsAndAsksBeforeSharingLocation() {
        val context = activity()
        val web = XWebView(context)
        val client = shadowOf(web).webViewClient
        // With no app to open the weixin URL, the client returns false and leaves it to the web
        // view.
        assertFalse(client.shouldOverrideUrlLoading(web, "weixin://pay"))
        val pay = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://pay"))
        // Registers an activity for the pay intent, so the next check finds a handler.
        shadowOf(context.packageManager).addResolveInfoForIntent(pay, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "pay.app"; name = "Pay" }
        })
        // Now the client takes the URL and starts that activity with the URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"))
        assertEquals(Uri.parse("weixin://pay"), shadowOf(context).nextStartedActivity.data)
        // HTTPS URLs stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org"))

        var allowed: Boolean? = null
        shadowOf(web).webChromeClient.onGeolocationPermissionsShowPrompt("https://map.example",
            GeolocationPermissions.Callback { _, allow, retain -> allowed = allow; assertFalse(retain) })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The prompt is an alert dialog that names the requesting origin.
        assertTrue(shadowOf(dialog).message.contains("https://map.example"))
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button grants access.
        assertEquals(true, allowed)
    }

    @Test
    fun fileChooserOffersGalleryAndCameraAndReturnsThePick() {
        // External storage counts as mounted before the activity and web view are built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val context = activity()
        // Points the shadow external storage at the parent of the public pictures directory.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        val web = XWebView(context)
        var picked: Array<Uri?>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, null)
        val chooser = shadowOf(context).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The first extra initial intent is the camera capture.
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = Uri.parse("content://media/external/images/1")
        // An OK result with data delivers that single URI to the callback.
        shadowOf(context).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf(photo), picked?.toList())
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { picked = it }, null)
        // A cancelled second pick delivers null, replacing the earlier result.
        shadowOf(context).receiveResult(shadowOf(context).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(picked)
    }

    @Test
    fun startActivityForResultDeliversTheResultToTheCallback() {
        val context = activity()
        var result: Pair<Int, String?>? = null
        val request = Intent("pick.something")
        // The callback gets the result code and the returned intent.
        context.startActivityForResult(request) { code, data -> result = code to data?.getStringExtra("result") }
        val started = shadowOf(context).nextStartedActivityForResult
        assertEquals("pick.something", started.intent.action)
        shadowOf(context).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("result", "qr"))
        assertEquals(Activity.RESULT_OK to "qr", result)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().startActivityForResult(request) { _, _ -> }
        // Recreating an activity with a request still pending must not throw, and nothing else is
        // checked.
        controller.recreate()
    }

    @Test
    fun fingerprintPopupReportsSuccessShakesOnMismatchAndCancels() {
        val context = activity()
        // Reports fingerprint hardware with one enrolled finger.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val manager = Shadow.extract<ShadowFingerprintManager>(context.getSystemService(FingerprintManager::class.java))
        manager.setIsHardwareDetected(true)
        manager.setDefaultFingerprints(1)
        val fingerprint = Fingerprint(context)
        val closed = ArrayList<Boolean>()
        fingerprint.authenticateWithUI { closed += it }
        ShadowLooper.idleMainLooper()
        manager.authenticationFails()
        ShadowLooper.idleMainLooper()
        // A failed match shows the mismatch text in the popup.
        assertTrue(AppRun.shownTexts().contains("指纹不匹配"))
        manager.authenticationSucceeds()
        // Advancing the main looper by 600 ms runs what success posted, and the popup closes with
        // true.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf(true), closed)

        fingerprint.authenticateWithUI { closed += it }
        ShadowLooper.idleMainLooper()
        // Cancelling the second popup reports false.
        AppRun.clickText("取消")
        assertEquals(listOf(true, false), closed)
    }

    @Test
    fun radioGroupKeepsOneSelectionAndReportsChanges() {
        val group = LinearLayout(activity()).apply { repeat(3) { addView(TextView(context)) } }
        val radio = group.asRadioGroup()
        val changes = ArrayList<Int>()
        radio.setOnSelectedChangeListener { changes += it }
        // With nothing selected the position is -1.
        assertEquals(-1, radio.getSelectedPosition())
        radio.select(1)
        group.getChildAt(2).performClick()
        radio.select(2)
        // Index 5 lies past the three children.
        radio.select(5)
        assertEquals(2, radio.checkedIndex())
        // No index is reported twice in a row, and index 5 adds nothing, so 2 stays checked.
        assertEquals(listOf(1, 2), changes)
        // Later calls on the same layout return the same object.
        assertTrue(group.asRadioGroup() === radio)
        radio.cleaSelect()
        // cleaSelect goes back to no selection.
        assertEquals(-1, radio.getSelectedPosition())
    }
}
