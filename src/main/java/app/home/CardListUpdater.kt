/*
 * Takes a card list and either saves it with an already received home config or parks it in a ref
 * until the config comes. When HomeConfigCardUpdater is built with the same two refs, the second
 * of the two calls finds the other's value, joins them and replaces the stored configs.
 */
package app.home

import com.tornebex.office.bean.home.CardBean
import com.tornebex.office.bean.home.HomeConfigBean
import app.format.switchmap.realm.RealmInstanceProvider
import app.format.switchmap.realm.RealmRegistry
import app.format.switchmap.realm.executeTransaction
import app.format.switchmap.realm.filterQuery
import app.format.switchmap.realm.persist
import io.realm.Realm
import io.realm.RealmList
import kotlin.jvm.internal.Ref

class CardListUpdater(
    private val config: Ref.ObjectRef<HomeConfigBean?>,
    private val cardList: Ref.ObjectRef<RealmList<CardBean>?>
) : (RealmList<CardBean>) -> Unit {
    // Stores the cards with the config once the config is there; otherwise keeps the cards until it arrives.
    fun setCardList(cards: RealmList<CardBean>) {
        // A non-null config means the config came first, so this call completes the pair.
        if (config.element != null) {
            config.element?.card = cards

            // Uses the Realm registered for HomeConfigBean, or the default instance if none is
            // registered.
            val realm =
                RealmRegistry.configs.findConfiguration(HomeConfigBean::class.java)
                    ?.let { RealmInstanceProvider.instanceFor(it) } ?: Realm.getDefaultInstance()
            // Old HomeConfigBean rows are deleted inside a transaction before persisting, so the
            // new config does not sit beside stale copies.
            executeTransaction(realm) {
                filterQuery(
                    it.where(HomeConfigBean::class.java), null
                ).findAll()
                    .deleteAllFromRealm()
            }
            config.element?.persist()
        } else {
            cardList.element = cards
        }
    }

    override fun invoke(cards: RealmList<CardBean>) = setCardList(cards)
}
