/*
 * Checks local persistence: the Realm home config with its card list, and the account kept in
 * default preferences. The first test joins HomeConfigCardUpdater and CardListUpdater over two
 * shared Ref holders and delivers the two halves in both orders. Either way, the single stored
 * config must become the new one, carrying the cards. The second test stores account info,
 * credentials and the finger-login flag through AccountManager and reads them back through a
 * freshly built manager. It then clears the account and checks the events LiveEventBus delivered.
 */
package com.tornebex.office.data

import android.preference.PreferenceManager
import app.account.manager.AccountManager
import app.format.switchmap.realm.persist
import app.home.CardListUpdater
import app.home.HomeConfigCardUpdater
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornebex.office.bean.AccountInfoBean
import com.tornebex.office.bean.home.CardBean
import com.tornebex.office.bean.home.HomeConfigBean
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {

    /**
     * Opens the default Realm on each call, so every query sees whatever the updaters have
     * committed so far.
     */
    private fun storedConfigs() = Realm.getDefaultInstance().where(HomeConfigBean::class.java).findAll()

    /**
     * Builds an unmanaged RealmList with one CardBean per name, in order, setting only cardname.
     */
    private fun cards(vararg names: String) = RealmList<CardBean>().apply {
        names.forEach { add(CardBean().apply { cardname = it }) }
    }

    @Test
    fun homeConfigAndCardListPairWhicheverArrivesSecondAndReplaceTheStoredConfig() {
        // Clears stored configs first, so the single "old" config is all that exists when the
        // count checks start.
        Realm.getDefaultInstance().executeTransaction { it.where(HomeConfigBean::class.java).findAll().deleteAllFromRealm() }
        HomeConfigBean().apply { noticePic = "old" }.persist()
        // Each order gets fresh Ref holders and updaters, while Realm keeps the previous pass's
        // stored config, which this pass must replace.
        for (configFirst in listOf(true, false)) {
            val cardRef = Ref.ObjectRef<RealmList<CardBean>?>()
            val configRef = Ref.ObjectRef<HomeConfigBean?>()
            // The two updaters share cardRef and configRef, each taking the other's holder first,
            // which is how the second arrival finds the first half.
            val onConfig = HomeConfigCardUpdater(cardRef, configRef)
            val onCards = CardListUpdater(configRef, cardRef)
            val config = HomeConfigBean().apply { noticePic = "new $configFirst" }
            val cards = cards("社保卡", "公积金卡")
            if (configFirst) onConfig(config) else onCards(cards)
            // After only one half has arrived, there is still exactly one stored config, never
            // two.
            assertEquals(1, storedConfigs().size)
            if (configFirst) onCards(cards) else onConfig(config)
            val stored = storedConfigs().single()
            // assertSame compares identity, so the query must return the very config object that
            // was passed in.
            assertSame(config, stored)
            assertEquals(listOf("社保卡", "公积金卡"), stored.card.map { it.cardname })
        }
    }

    @Test
    fun theAccountOutlivesTheProcessAndLogoutClearsIt() {
        val changes = ArrayList<String?>()
        // observeForever has no lifecycle owner, so it receives for the whole test; an event
        // carrying a null account records null.
        LiveEventBus.get("ACCOUNT_INFO_CHANGED", AccountInfoBean::class.java).observeForever { changes += it?.userName }
        AccountManager.setAccountInfo(AccountInfoBean().apply { userCertNum = "620102199001011234"; userName = "张三" })
        AccountManager.updateAccount("13800000001", "pass1234")
        AccountManager.instance.updateFingerLogin(true)

        val stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).all
        // A new instance built by reflection plays the part of a restarted process, so the account
        // name it reports must come from what was stored.
        val restarted = AccountManager::class.java.getDeclaredConstructor().newInstance()
        assertEquals("张三", restarted.getAccountInfo()?.userName)
        assertEquals(listOf("13800000001", "pass1234", true), listOf(AccountManager.getAccount(), AccountManager.getPassword(), AccountManager.getFingerLogin()))
        // The preferences snapshot taken before the restart holds exactly four entries.
        assertEquals(4, stored.size)

        AccountManager.setAccountInfo(null)
        // Drains the main looper so that posted change events are delivered before changes is
        // checked.
        ShadowLooper.idleMainLooper()
        assertNull(AccountManager.instance.getAccountInfo())
        // One event per account change: the name that was set, then null for the logout.
        assertEquals(listOf("张三", null), changes)
    }
}
