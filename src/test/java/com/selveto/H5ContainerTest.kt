/*
 * Robolectric tests for the web-view container activities and their JS bridge, mostly against the
 * gateway's h5 page. open launches a container with PdId and backgroundColor extras. call runs the
 * bridge's "invoke" handler with a callback that appends to replies, then drains the main looper
 * so posted work finishes before assertions, so tests can read replies in order. The tests cover
 * page loading, actions answered from stored data, actions that start scanning, face or payment
 * screens and relay their results, the separate "send" handler for business requests, the secure
 * PIN keyboard, fingerprint, the back key and the standalone pay and photo screens.
 */
package com.selveto

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.idcard.recognize.CardResult
import app.ocr.bankcard.BankCard
import app.report.BankCardScanner.BankCardResult
import com.alibaba.fastjson.JSON
import com.lanzhou.government.office.R
import com.pelrofen.ccrengine.ISCardScanActivity
import com.selveto.ui.activity.AlivePromptActivity
import com.selveto.ui.activity.BaseWebViewActivity
import com.selveto.ui.activity.JARActivity
import com.selveto.ui.activity.LZBaseWebViewActivity
import com.selveto.ui.activity.PhotoActivity
import com.selveto.ui.activity.PreviewActivity
import com.selveto.ui.activity.WechatActivity
import com.selveto.ui.activity.LZDefaultWebViewActivity
import com.selveto.ui.h5.jsbridge.BridgeWebView
import com.selveto.ui.views.PayPsdInputView
import com.selveto.utils.Settings
import com.tornebex.office.AppRun
import gatewayserver.GatewayServer
import keystore.AndroidKeyStoreStandIn
import lib.unionpay.UnionPayLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import secure.keyboard.SecureKeyboard
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class H5ContainerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preference file the SDK writes, so tests can seed or read what the bridge actions
     * use.
     */
    private val sp = app.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE)
    private val page = "http://127.0.0.1:${GatewayServer.PORT}/h5/LivingPay.html"
    /**
     * Per test instance, so indices in each test count only that test's replies.
     */
    private val replies = mutableListOf<String>()

    companion object {
        @BeforeClass @JvmStatic fun start() = GatewayServer.start()
    }

    private fun open(pdId: String?, cls: Class<*> = BaseWebViewActivity::class.java, color: String? = null) =
        AppRun.launch(Intent(app, cls).putExtra("PdId", pdId).putExtra("backgroundColor", color)) as BaseWebViewActivity

    /**
     * Runs every task queued on the main looper, including callbacks posted by the bridge and by
     * activity results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Calls the bridge's "invoke" handler as the page does. */
    private fun call(activity: BaseWebViewActivity, data: String?) {
        activity.cloudWebView.getHandler("invoke").handler(data) { replies += it }
        idle()
    }

    @Test
    fun containerLoadsAProductPageOrAUrlAndRefusesAnEmptyId() {
        GatewayTest.startSdk(app)
        // A product id is resolved to its page through the SDK, and the colour extra is stored in
        // preferences.
        val product = open("LivingPay", color = "#ff0000")
        assertEquals(page, shadowOf(product.cloudWebView).lastLoadedUrl)
        assertEquals("#ff0000", sp.getString("backgroundColor", null))
        // A URL passed as PdId is loaded as given. The LZBase container hides its close button and
        // the LZDefault one shows it.
        val url = open("$page?x=1", LZBaseWebViewActivity::class.java)
        assertEquals("$page?x=1", shadowOf(url.cloudWebView).lastLoadedUrl)
        assertEquals(View.GONE, url.closeButton.visibility)
        assertEquals(View.VISIBLE, open(page, LZDefaultWebViewActivity::class.java).closeButton.visibility)
        assertTrue(app.assets.open(BridgeWebView.BRIDGE_SCRIPT).reader().readText().contains("_handleMessageFromNative"))
        // An empty id finishes the container at once with an empty-product-id toast.
        val empty = open("")
        assertTrue(empty.isFinishing)
        assertEquals("产品id不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localActionsAnswerFromTheirStores() {
        GatewayTest.startSdk(app)
        sp.edit().putString("id", "620102199001011234").putString("name", "张三").putString("userInfo", "{\"u\":1}").commit()
        val activity = open(page)
        // Null data and malformed JSON get their two error texts, then the six actions answer in
        // order at indices 2 to 7: default colour #ffffff, the init data, the stored name, the
        // stored userInfo, the InitInfo record with the package name, and version 1.0.0.
        call(activity, null)
        call(activity, "{bad")
        listOf("backgroundColor", "userData", "checkInfo", "getInfo", "InitInfo", "getSDKVersion").forEach {
            call(activity, "{\"action\":\"$it\"}")
        }
        assertEquals(listOf("JSON业务报文不能为空", "JSON业务报文格式错误"), replies.take(2))
        assertEquals("#ffffff", JSON.parseObject(replies[2]).getString("backgroundColor"))
        assertEquals("{\"user\":\"u1\"}", replies[3])
        assertEquals("张三", JSON.parseObject(replies[4]).getString("name"))
        assertEquals("{\"u\":1}", replies[5])
        assertTrue(replies[6].contains(app.packageName))
        assertEquals("1.0.0", replies[7])
        // Sent under a handler name that is not registered, the action is still answered, and the
        // answer goes to the page as evaluated JavaScript naming callback cb_9.
        activity.cloudWebView.send("face-unknown", "{\"action\":\"getSDKVersion\"}", "cb_9")
        idle()
        val script = shadowOf(activity.cloudWebView).lastEvaluatedJavascript
        assertTrue(script.contains("cb_9") && script.contains("1.0.0"))
        // showToast opens an AlertDialog with the message, not a Toast.
        call(activity, "{\"action\":\"showToast\",\"msg\":\"请稍候\"}")
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("请稍候", info.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun scanFaceAndPayActionsStartTheirScreensAndRelayResults() {
        val activity = open(page)
        // Without camera permission, the scan action first requests it; a denial on request code
        // 200 shows the permission-denied dialog.
        call(activity, "{\"action\":\"checkIdCardFront\"}")
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
        activity.onRequestPermissionsResult(200, arrayOf(permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("权限被拒绝,无法执行相关操作", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())

        shadowOf(app).grantPermissions(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)
        // With permissions granted, PreviewActivity starts for request code 100. Its CardResult is
        // relayed to the page and stored in preferences, and none of the container's log lines may
        // contain the id number or the name.
        call(activity, "{\"action\":\"checkIdCardFront\"}")
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PreviewActivity::class.java.name, scan.intent.component!!.className)
        assertEquals(100, scan.requestCode)
        val card = CardResult().apply { setName("张三"); setNumber("620102199001011234") }
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_KEY_RESULT", card))
        idle()
        assertEquals("620102199001011234", JSON.parseObject(replies.last()).getString("id"))
        assertEquals("张三", sp.getString("name", null))
        assertTrue(ShadowLog.getLogsForTag("BaseWebViewActivity").none { "620102199001011234" in it.msg || "张三" in it.msg })

        // The bank-card scan is started with the match colour and a trimmed-image path in
        // filesDir; the card number from its result is relayed as cardNumber.
        call(activity, "{\"action\":\"bankCard\"}")
        val bank = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ISCardScanActivity::class.java.name, bank.intent.component!!.className)
        assertEquals(0xff2a7df3.toInt(), bank.intent.getIntExtra("EXTRA_KEY_COLOR_MATCH", 0))
        assertEquals(app.filesDir.path + "/trimedcard.jpg", bank.intent.getStringExtra("EXTRA_KEY_GET_TRIMED_IMG"))
        val result = BankCard.Result(BankCardResult("6222020200112233445", 1, "工商银行", "借记卡", 0, "01020000"))
        shadowOf(activity).receiveResult(bank.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_KEY_RESULT", result))
        idle()
        assertEquals("6222020200112233445", JSON.parseObject(replies.last()).getString("cardNumber"))

        // The face action uses the id stored by the card result above, with ALIVE_TYPE 3.
        call(activity, "{\"action\":\"face\"}")
        val face = shadowOf(activity).nextStartedActivity
        assertEquals(AlivePromptActivity::class.java.name, face.component!!.className)
        assertEquals(3, face.getIntExtra("ALIVE_TYPE", 0))
        assertEquals("620102199001011234", face.getStringExtra("id"))

        // The last two recorded launcher arguments are the order number and mode "00".
        call(activity, "{\"action\":\"yinLian\",\"tn\":\"201912010001\"}")
        assertEquals(listOf("201912010001", "00"), UnionPayLauncher.requests.last().takeLast(2))
        // The payment API reports the app as missing, so no activity in the external app's package
        // is started and sendPayRequest returns false.
        call(activity, "{\"action\":\"weChat\",\"appid\":\"wx0\",\"partnerid\":\"1\",\"prepayid\":\"p\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}")
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.component?.packageName == "com.tencent.mm" })
        assertFalse(activity.cloudWebView.cloudObject.api.sendPayRequest(lib.wechat.open.sdk.pay.PayReq()))
    }

    @Test
    fun businessRequestAnswersItsOwnCallbackAndKeyboardSendsTheCiphertext() {
        GatewayTest.startSdk(app)
        val activity = open(page)
        val handler = activity.cloudWebView.getHandler("send")
        val business = mutableListOf<String>()
        // A business request answers on its own callback. The invoke call made in between adds
        // only one entry to replies, and the GetEncryptKey reply carries the key that was stored
        // in Settings.
        handler.handler("{\"Url\":\"GetEncryptKey\",\"Head\":{\"Txn_Cd\":\"K1\"}}") { business += it }
        call(activity, "{\"action\":\"backgroundColor\"}")
        assertTrue(AppRun.waitUntil { business.isNotEmpty() })
        assertEquals(1, replies.size)
        assertEquals(Settings.getEryptPswdKey(), JSON.parseObject(business[0]).getJSONObject("Data").getString("EryptPswdKey"))
        // The request's Url comes back inside Data, which shows the reply belongs to this request.
        handler.handler("{\"Url\":\"/Query\",\"Data\":{\"Acc\":\"1\"}}") { business += it }
        assertTrue(AppRun.waitUntil { business.size == 2 })
        assertEquals("/Query", JSON.parseObject(business[1]).getJSONObject("Data").getString("Url"))

        // boardFlag true opens a focusable popup, with FLAG_NOT_FOCUSABLE cleared. Keys are found
        // by their digit tags, and after six presses the reply gives length 6 and closes the
        // popup.
        activity.cloudWebView.getHandler("invoke").handler("{\"action\":\"keyboard\",\"boardFlag\":true}") { replies += it }
        val popup = shadowOf(app).latestPopupWindow
        assertEquals(0, (popup.contentView.rootView.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val pin = popup.contentView.findViewById<PayPsdInputView>(R.id.pass)
        idle()
        val keyboard = ReflectionHelpers.getField<SecureKeyboard>(pin, "keyboard")
        "123456".forEach { keyboard.window.contentView.findViewWithTag<View>(it.toString()).performClick() }
        idle()
        val reply = JSON.parseObject(replies.last())
        assertEquals(6, reply.getIntValue("length"))
        // Layout of the keyboard value: Base64 of a 16-byte IV followed by AES/CBC/PKCS5
        // ciphertext under the stored encrypt key. A 6-digit PIN therefore gives 16 + 16 bytes.
        val sealed = Base64.decode(reply.getString("keyboard"), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Settings.getEryptPswdKey().toByteArray(), "AES"), IvParameterSpec(sealed, 0, 16))
        assertEquals("123456", String(cipher.doFinal(sealed, 16, sealed.size - 16)))
        assertFalse(popup.isShowing)

        // Without boardFlag, the forget link tells the page through JavaScript that mentions
        // "forgetpwd".
        activity.cloudWebView.getHandler("invoke").handler("{\"action\":\"keyboard\"}") { replies += it }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvForget).performClick()
        idle()
        assertTrue(shadowOf(activity.cloudWebView).lastEvaluatedJavascript.contains("forgetpwd"))
    }

    @Test
    fun fingerprintAnswersEachResult() {
        // The keystore is installed before the first fingerprint call. Without hardware the reply
        // is "failed", and with hardware, one enrolled print and a successful prompt it is
        // "success".
        AndroidKeyStoreStandIn.install()
        val activity = open(page)
        call(activity, "{\"action\":\"fingerPrint\"}")
        assertEquals("failed", JSON.parseObject(replies.last()).getString("fingerPrint"))
        Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
        call(activity, "{\"action\":\"fingerPrint\"}")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals("success", JSON.parseObject(replies.last()).getString("fingerPrint"))
    }

    @Test
    fun backKeyAsksFirstAndCloseActionsFinish() {
        val activity = open(page)
        // Back is consumed and only opens a confirm dialog; the positive button finishes the
        // container and unregisters the invoke handler.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(activity.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertNull(activity.cloudWebView.getHandler("invoke"))
        // The "exit" and "closeWebView" actions each finish a fresh container without asking.
        listOf("exit", "closeWebView").forEach {
            val other = open(page)
            call(other, "{\"action\":\"$it\"}")
            assertTrue(other.isFinishing)
        }
    }

    @Test
    fun payAndPhotoScreens() {
        // A click passes the activity name, two nulls, the tn extra and mode "00" to the launcher.
        val pay = Robolectric.buildActivity(JARActivity::class.java, Intent(app, JARActivity::class.java).putExtra("tn", "tn-9")).setup().get()
        pay.onClick(null)
        assertEquals(listOf(JARActivity::class.java.name, null, null, "tn-9", "00"), UnionPayLauncher.requests.last().toList())
        val wechat = Robolectric.buildActivity(WechatActivity::class.java).setup().get()
        wechat.findViewById<View>(R.id.bt_wechat).performClick()
        assertFalse(wechat.api.isWXAppInstalled)
        // Pressing the shutter finishes with RESULT_OK and an imgPath that points to a file that
        // exists.
        val photo = Robolectric.buildActivity(PhotoActivity::class.java).setup().get()
        photo.findViewById<View>(R.id.photo_press).performClick()
        idle()
        assertTrue(photo.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(photo).resultCode)
        assertTrue(java.io.File(shadowOf(photo).resultIntent.getStringExtra("imgPath")!!).exists())
    }
}
