/*
 * Calls the app's Retrofit service interfaces against AppServer, started before each test, and
 * checks what the replies contain. The areas covered are update and dictionary lookups, paging of
 * the home, news and service lists, login, and a password change that needs an SMS code. Every
 * interface comes from RetrofitProvider's apiHttp through api(), and each call is read
 * synchronously with blockingFirst(). The password test captures System.out to read the SMS code
 * the server prints.
 */
package com.tornebex.office.data

import app.account.AesEncryptor
import appserver.AppServer
import com.tornebex.office.api.service.UserService
import com.tornebex.office.data.api.LoginApi
import com.tornebex.office.http.RetrofitProvider
import com.tornebex.office.http.api.WorkService
import network.api.CommonService
import network.api.HomeService
import network.api.NewsService
import network.api.ServiceTypeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class RestServicesTest {

    /**
     * The reified T lets a call site name the interface by type alone, as in api<HomeService>().
     */
    private inline fun <reified T> api(): T = RetrofitProvider.getInstance().apiHttp(T::class.java)

    @Before
    fun startServer() = AppServer.start()

    @Test
    fun commonServiceAnswersUpdatesDictionariesAndCodes() {
        val common = api<CommonService>()
        assertEquals("1.9.6", common.checkUpdate().blockingFirst().data.versionName)
        assertEquals("0931-12345", common.dict("csphone").blockingFirst().data.csphone)
        assertTrue(common.h5url("commonProblem").blockingFirst().data.endsWith("/h5/problem.html"))
        // An unknown h5url key comes back as a failed reply with errorCode "500" rather than an
        // exception, so isSuccess is what is checked.
        val unknown = common.h5url("nothing").blockingFirst()
        assertFalse(unknown.isSuccess)
        assertEquals("500", unknown.errorCode)
    }

    @Test
    fun homeNewsAndServiceListsArePagedPerPersonAndCategory() {
        val home = api<HomeService>()
        assertEquals(3, home.bagList("620102199003151234").blockingFirst().data.size)
        // A null person number yields an empty list, not an error.
        assertEquals(0, home.bagList(null).blockingFirst().data.size)
        assertEquals(3, home.homeConfig("620102199003151234").blockingFirst().data.card.size)
        // Bulletin page 1 is full at 20 items and page 2 holds the remaining 2.
        assertEquals(listOf(20, 2), (1..2).map { home.getBulletin(it).blockingFirst().data.size })

        val news = api<NewsService>()
        val first = news.getNewsList("122", 1).blockingFirst().data
        val second = news.getNewsList("122", 2).blockingFirst().data
        assertEquals(20 to 5, first.size to second.size)
        // Newest first: the first item of page 1 must not be older than the last item of page 2,
        // compared by c_deploytime.
        assertTrue(first.first().c_deploytime >= second.last().c_deploytime)

        val types = api<ServiceTypeService>().getServiceTypeList().blockingFirst().data
        assertTrue(types.all { it.lzServiceList.isNotEmpty() })
        assertEquals(8, api<WorkService>().getRegions("620100").blockingFirst().data.size)
    }

    @Test
    fun loginChecksThePasswordAndAPasswordChangeNeedsTheSmsCode() {
        val login = api<LoginApi>()
        assertEquals("张伟", login.login("zhangwei", "Zw123456").blockingFirst().data.userName)
        assertFalse(login.login("zhangwei", "wrong").blockingFirst().isSuccess)
        // The same credentials are refused by the enterprise login.
        assertFalse(login.enterpriseLogin("zhangwei", "Zw123456").blockingFirst().isSuccess)

        val user = api<UserService>()
        val log = ByteArrayOutputStream()
        val out = System.out
        // The PrintStream autoflushes, so the server's print is already in log when it is
        // searched; finally restores stdout even if sendSms throws.
        System.setOut(PrintStream(log, true))
        val token = try {
            // The phone number goes through AesEncryptor here, while passwordModify below takes it
            // unencrypted.
            user.sendSms(AesEncryptor.encrypt("13893100001")!!, "10").blockingFirst().data.token
        } finally {
            System.setOut(out)
        }
        // The six-digit code is read from the captured output, and the !! fails the test if
        // nothing was printed.
        val code = Regex("SMS to 13893100001: (\\d{6})").find(log.toString())!!.groupValues[1]
        fun change(smsCode: String) = user.passwordModify("13893100001", "10", smsCode, "Zw654321", token, "13893100001").blockingFirst()
        // The wrong code can never equal the real one: it is 000000 unless that is the code, and
        // 111111 otherwise.
        assertFalse(change("000000".takeIf { it != code } ?: "111111").isSuccess)
        assertTrue(change(code).isSuccess)
        // Reusing a code that has already worked fails, so each code is good for one change only.
        assertFalse(change(code).isSuccess)
        // The new password logs in, which proves the change was stored.
        assertTrue(login.login("13893100001", "Zw654321").blockingFirst().isSuccess)
    }
}
