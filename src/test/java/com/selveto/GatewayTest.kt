/*
 * Robolectric tests for the SDK's gateway client, run against a local GatewayServer started once
 * per class. They cover start-up (merchant check, handshake, token), encrypted business requests,
 * rejection of tampered or unknown replies, form encoding, failures reported to listeners, HTTP
 * error and timeout codes, and the crash handler. startSdk clears CrashHandler.instance, calls
 * SDKContext.init and waits for either callback. Most tests call it first because requests depend
 * on the token and keys it leaves in TokenMananger. SDK init installs a CrashHandler as the
 * default uncaught-exception handler, so restoreHandler puts the earlier one back after every
 * test.
 */
package com.selveto

import android.content.Context
import api.facade.ApiFacade
import api.facade.ApiGateway
import app.gateway.MerchantBusiness
import app.gateway.NormalBusiness
import app.gateway.TokenBusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.selveto.api.SDKInitListener
import com.selveto.contact.SDKConfig
import com.selveto.contact.SDKContext
import com.selveto.net.HttpManager
import com.selveto.net.HttpResponseListener
import com.selveto.encrypt.gmhelper.security.cipher.SM4Utils
import com.sun.net.httpserver.HttpServer
import common.crypto.util.TextCodec
import com.selveto.token.TokenMananger
import com.selveto.utils.Settings
import com.tornebex.office.AppRun
import com.selveto.crash.CrashHandler
import gatewayserver.GatewayServer
import net.garrobex.HttpRequester
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GatewayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the instance is built; JUnit builds a fresh instance per test, so this is the
     * handler that was in place before each test.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    companion object {
        @BeforeClass @JvmStatic fun start() = GatewayServer.start()

        /** Starts the SDK against the gateway stand-in and waits for the listener. */
        fun startSdk(context: Context): Array<String?> {
            // Slot 0 gets the success data and slot 1 the failure data; the wait below ends as
            // soon as either is set.
            val result = arrayOfNulls<String>(2)
            // Clearing the singleton makes init install a new CrashHandler; the first test checks
            // that it became the default handler.
            CrashHandler.instance = null
            SDKContext.init(context, "sgn", "1234567890", "{\"user\":\"u1\"}", object : SDKInitListener {
                override fun onSuccess(data: String) { result[0] = data }
                override fun onFailed(data: String) { result[1] = data }
            })
            assertTrue(AppRun.waitUntil { result[0] != null || result[1] != null })
            return result
        }

        // The request shape the gateway expects: a Url, a Head with the transaction code and a
        // Data object. Callers remove Url when they post to a full URL themselves.
        fun body(url: String) = JSONObject().apply {
            put("Url", url)
            put("Head", JSONObject().apply { put("Txn_Cd", "T001") })
            put("Data", JSONObject().apply { put("Acc", "6222") })
        }
    }

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    @Test
    fun sdkStartChecksMerchantThenHandshakesAndKeepsTheToken() {
        val result = startSdk(app)
        assertNull(result[1])
        // The server keeps one session per token. Both keys on the client must equal that
        // session's keys, which shows the handshake agreed on them.
        val token = TokenMananger.instance().appAccessToken
        val session = GatewayServer.sessions[token]!!
        assertEquals(TokenMananger.instance().cntrKey, session.cntrKey)
        assertEquals(TokenMananger.instance().syncKey, session.syncKey)
        // "000000" in Head.Txn_Rsp_Cd_Dsc is the success code that the other tests check as well.
        assertEquals("000000", JSON.parseObject(result[0]).getJSONObject("Head").getString("Txn_Rsp_Cd_Dsc"))
        assertTrue(app.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE).getString("InitInfo", "")!!.contains(app.packageName))
        // The product id "LivingPay" resolves to the h5 page served by the gateway.
        assertEquals("http://127.0.0.1:${GatewayServer.PORT}/h5/LivingPay.html", SDKContext.getUrlInf("LivingPay", null).url)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
    }

    @Test
    fun businessRequestAndEncryptKeyRoundTrip() {
        startSdk(app)
        val params = body("Query")
        params.remove("Url")
        // execute returns a map whose ScrtData is already plain JSON; the server echoes the
        // request's Data under Data.Request.
        val reply = HttpRequester.getInstance().execute(SDKConfig.BUSSINESS_URL + "/Query", params)
        val data = JSON.parseObject(reply["ScrtData"] as String)
        assertEquals("000000", data.getJSONObject("Head").getString("Txn_Rsp_Cd_Dsc"))
        assertEquals("6222", data.getJSONObject("Data").getJSONObject("Request").getString("Acc"))

        val done = CountDownLatch(1)
        var status = -1
        // what = 7 must come back in onSuccess, and the latch bounds the wait at 10 s. A
        // successful GetEncryptKey stores a 16-character key equal to the session's pswdKey on the
        // server.
        HttpManager.newInstance().sync_httpPost(7, SDKConfig.BUSSINESS_URL + "/GetEncryptKey", body("GetEncryptKey").also { it.remove("Url") },
            object : HttpResponseListener {
                override fun onSuccess(what: Int, result: MutableMap<String, Any>) { status = what; done.countDown() }
                override fun onFaile(what: Int, result: MutableMap<String, Any>) { done.countDown() }
            })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(7, status)
        assertEquals(16, Settings.getEryptPswdKey().length)
        assertEquals(GatewayServer.sessions[TokenMananger.instance().appAccessToken]!!.pswdKey, Settings.getEryptPswdKey())
    }

    @Test
    fun tamperedRepliesAndUnknownTokensAreRefused() {
        startSdk(app)
        val business = NormalBusiness.getInstance().setRequestParams(body("Query").also { it.remove("Url") })
        val sent = business.buildJson()
        val reply = JSON.parseObject(HttpManager.newInstance().httpPost(SDKConfig.BUSSINESS_URL + "/Query", sent).responseBody)
        // Decrypts the real ScrtData with the request's randomKey (SM4 ECB behind TextCodec), sets
        // Data.Url to "/Pay" and encrypts it again. The reply still decrypts and parses, but
        // validateBody rejects it with SDK0200011, so the content check does not rest on
        // decryption alone.
        reply["ScrtData"] = NormalBusiness.getInstance().let {
            JSON.parseObject(String(com.selveto.encrypt.gmhelper.security.cipher.SM4Utils.decryptData_ECB(
                common.crypto.util.TextCodec.decode(reply.getString("ScrtData")), it.randomKey.toByteArray())))
                .apply { getJSONObject("Data").put("Url", "/Pay") }
                .let { forged -> common.crypto.util.TextCodec.encode(com.selveto.encrypt.gmhelper.security.cipher.SM4Utils
                    .encryptData_ECB(forged.toJSONString().toByteArray(), it.randomKey.toByteArray())) }
        }
        assertTrue(business.parseResponse(reply.toJSONString()).isSuccess)
        assertEquals("SDK0200011", business.validateBody().errorCode)

        // Replaces the stored token reply with plain JSON naming a different token; validation
        // must fail.
        TokenBusiness.getInstance().responseBody["ScrtData"] = "{\"Head\":{},\"Data\":{\"APP_Token\":\"forged\"}}"
        assertFalse(TokenBusiness.getInstance().validateBody().isSuccess)

        // A gateway refusal message parses into a failed result that keeps the gateway's own code.
        val expired = NormalBusiness.getInstance().parseResponse(com.selveto.message.ResponseMessage("GW0200001", "令牌无效或已过期").toJson())
        assertEquals("GW0200001", expired.errorCode)
        assertFalse(expired.isSuccess)

        // A token the server has no session for is refused with GW0200001, which execute returns
        // under errorCode instead of throwing.
        TokenMananger.instance().appAccessToken = "expired"
        val refused = HttpRequester.getInstance().execute(SDKConfig.BUSSINESS_URL + "/Query", body("Query").also { it.remove("Url") })
        assertEquals("GW0200001", refused["errorCode"])
    }

    @Test
    fun merchantReplyMustMatchItsSignAndParse() {
        startSdk(app)
        val merchant = MerchantBusiness.getInstance()
        // seal encrypts with the merchant session key, so the forged reply decrypts, but its
        // ScrtSgn is not a valid signature and parsing fails.
        val key = MerchantBusiness.sessionKey.toByteArray()
        fun seal(text: String) = TextCodec.encode(SM4Utils.encryptData_ECB(text.toByteArray(), key))
        val forged = JSONObject().apply { put("ScrtData", seal("{\"Txn_Rsp_Cd_Dsc\":\"000000\"}")); put("ScrtSgn", seal("x")) }
        assertFalse(merchant.parseResponse(forged.toJSONString()).isSuccess)
        // An HTML page is not a merchant reply, so executeRequest reports SDK0200010.
        val page = merchant.executeRequest("http://127.0.0.1:${GatewayServer.PORT}/h5/LivingPay.html")
        assertEquals("SDK0200010", page["errorCode"])
    }

    @Test
    fun formParametersAreEncodedAndLabelledAsAForm() {
        startSdk(app)
        val seen = arrayOfNulls<String>(3)
        // Port 0 gives a free port. The handler records the raw query, the Content-type header and
        // the body, and sendResponseHeaders(200, -1) answers with no body.
        val server = HttpServer.create(InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            seen[0] = ex.requestURI.rawQuery
            seen[1] = ex.requestHeaders.getFirst("Content-type")
            seen[2] = String(ex.requestBody.readBytes())
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/form"
            HttpManager.newInstance().httpGet(url, mapOf("q" to "a&b=c d"))
            // &, = and space are percent-encoded, with space as %20 and not "+".
            assertEquals("q=a%26b%3Dc%20d", seen[0])
            HttpManager.newInstance().httpPost(url, mapOf("n" to "张 三"))
            assertEquals("application/x-www-form-urlencoded", seen[1])
            // Non-ASCII values are encoded from their UTF-8 bytes, e.g. 3 bytes per Chinese
            // character.
            assertEquals("n=%E5%BC%A0%20%E4%B8%89", seen[2])
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun unreadableRepliesReachTheListenerAsFailures() {
        val gateway = ApiFacade.instance
        // Swaps the global ApiFacade.instance for a gateway that returns unusable ScrtData:
        // "<html>" for most URLs, and for GetEncryptKey a head with code GW1 and no Data. The
        // finally block restores it for later tests.
        ApiFacade.instance = object : ApiGateway {
            override fun execute(url: String, params: MutableMap<String, Any>?): MutableMap<String, Any> =
                mutableMapOf<String, Any>("ScrtData" to if (url.endsWith("GetEncryptKey")) "{\"Head\":{\"Txn_Rsp_Cd_Dsc\":\"GW1\"}}" else "<html>")
            override fun executeWithHandler(what: Int, url: String, params: MutableMap<String, Any>?, handler: android.os.Handler) {}
            override fun executeWithListener(what: Int, url: String, params: MutableMap<String, Any>?, responseListener: HttpResponseListener) {}
        }
        try {
            // Preset key: after the failed GetEncryptKey it must be unchanged, so a failed reply
            // never overwrites the stored key.
            Settings.setEryptPswdKey("k".repeat(16))
            // The callbacks can arrive off the test thread, hence the synchronized list and the
            // wait for two failures.
            val failed = java.util.Collections.synchronizedList(mutableListOf<Int>())
            val listener = object : HttpResponseListener {
                override fun onSuccess(what: Int, result: MutableMap<String, Any>) {}
                override fun onFaile(what: Int, result: MutableMap<String, Any>) { failed += what }
            }
            HttpManager.newInstance().sync_httpPost(1, "/Query", null, listener)
            HttpManager.newInstance().sync_httpPost(2, "/GetEncryptKey", null, listener)
            assertTrue(AppRun.waitUntil { failed.size == 2 })
            assertEquals("k".repeat(16), Settings.getEryptPswdKey())
        } finally {
            ApiFacade.instance = gateway
        }
    }

    @Test
    fun httpErrorAndTimeoutMapToTheirCodes() {
        // Only init is needed here; its outcome is not awaited and does not affect plain HTTP
        // calls.
        SDKContext.init(app, "sgn", "1", null, object : SDKInitListener {
            override fun onSuccess(data: String) {}
            override fun onFailed(data: String) {}
        })
        // An unknown path returns 404 from the server, and the result carries that status code and
        // reason phrase.
        val notFound = HttpManager.newInstance().httpPost("http://127.0.0.1:${GatewayServer.PORT}/missing", "{}")
        assertFalse(notFound.isSuccess)
        assertEquals("404", notFound.responseCode)
        assertEquals("Client Error", notFound.responseErrorMsg)

        val manager = HttpManager.newInstance() as HttpManager
        // A socket with backlog 1 that never accepts or replies: the connect succeeds, but the
        // read waits until READ_TIMEOUT (300 ms) and maps to SDK0000008 with the
        // connection-timeout message.
        ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress()).use { silent ->
            manager.READ_TIMEOUT = 300
            try {
                val timedOut = manager.httpPost("http://127.0.0.1:${silent.localPort}/slow", "{}")
                assertEquals("SDK0000008", timedOut.responseCode)
                assertEquals("服务连接超时", timedOut.responseErrorMsg)
            } finally {
                manager.READ_TIMEOUT = 60_000
            }
        }
    }

    @Test
    fun crashHandlerShowsTheToastWhenAPreviousHandlerExists() {
        var passedOn: Throwable? = null
        // A recording handler is installed before getInstance, so the CrashHandler has a previous
        // handler to pass the exception to after showing its toast.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        CrashHandler.instance = null
        val handler = CrashHandler.getInstance(app)
        val boom = IllegalStateException("boom")
        handler.uncaughtException(Thread.currentThread(), boom)
        assertTrue(AppRun.waitUntil { ShadowToast.getTextOfLatestToast() == "出现未知异常:boom" })
        assertSame(boom, passedOn)
    }
}
