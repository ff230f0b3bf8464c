/*
 * Mirrors CardListUpdater from the config side. An incoming config is saved only if a card list is
 * already waiting in the shared ref; otherwise it is parked in the config ref. Whichever updater
 * runs second attaches the cards, clears the stored HomeConfigBean rows and persists the combined
 * config.
 */
package app.home

import com.tornebex.office.bean.home.HomeConfigBean
import app.format.switchmap.realm.RealmInstanceProvider
import app.format.switchmap.realm.RealmRegistry
import app.format.switchmap.realm.executeTransaction
import app.format.switchmap.realm.filterQuery
import app.format.switchmap.realm.persist
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref
import com.tornebex.office.bean.home.CardBean

class HomeConfigCardUpdater(
    private val cardList: Ref.ObjectRef<RealmList<CardBean>?>,
    private val config: Ref.ObjectRef<HomeConfigBean?>
) : (HomeConfigBean) -> Unit {
    // Stores the config once the card list is there; otherwise keeps the config until the cards arrive.
    fun updateHomeConfig(configBean: HomeConfigBean) {
        // A non-null card list means the cards came first, so this config completes the pair.
        if (cardList.element != null) {
            configBean.card = cardList.element
            // Takes the Realm registered for HomeConfigBean, or the default instance if there is
            // none.
            val realm =
                RealmRegistry.configs.findConfiguration(HomeConfigBean::class.java)
                    ?.let { RealmInstanceProvider.instanceFor(it) } ?: Realm.getDefaultInstance()
            // Deleting the queried HomeConfigBean rows first leaves only the config persisted
            // below.
            executeTransaction(realm) { tx ->
                filterQuery(
                    tx.where(
                        HomeConfigBean::class.java
                    ), null
                )
                    .findAll().deleteAllFromRealm()
            }
            configBean.persist()
        } else {
            config.element = configBean
        }
    }

    override fun invoke(configBean: HomeConfigBean) = updateHomeConfig(configBean)
}
