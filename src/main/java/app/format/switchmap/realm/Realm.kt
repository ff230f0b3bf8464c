/*
 * Realm helpers. A per-class configuration registry falls back to the default Realm. Transactions
 * close the Realm when they end. A filter step changes a query in place. persist uses all three
 * pieces: it picks the class's Realm, chooses insert or update by primary key and runs the write
 * in a closing transaction.
 */
package app.format.switchmap.realm

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery

/**
 * 各数据类使用的 Realm 配置, 未登记的类使用默认配置
 */
object RealmRegistry {
    val configs = ConfigStore()

    class ConfigStore {
        // Keyed by model class; findConfiguration returns null for any class without an entry.
        private val configurations = HashMap<Class<*>, RealmConfiguration>()

        fun findConfiguration(clazz: Class<*>): RealmConfiguration? = configurations[clazz]
    }
}

object RealmInstanceProvider {
    fun instanceFor(configuration: RealmConfiguration): Realm = Realm.getInstance(configuration)
}

/**
 * 在事务中执行, 结束后关闭 realm
 */
fun executeTransaction(realm: Realm, transaction: (Realm) -> Unit) {
    // use closes the Realm after the transaction, even if the transaction throws, so a caller must
    // not keep using that instance.
    realm.use { it.executeTransaction(transaction) }
}

/**
 * 按条件过滤查询, 无条件时返回原查询
 */
fun <T : RealmModel> filterQuery(query: RealmQuery<T>, filter: ((RealmQuery<T>) -> Unit)?): RealmQuery<T> {
    // The filter changes the query in place and the same object is returned; a null filter leaves
    // it unfiltered.
    filter?.invoke(query)
    return query
}

/**
 * 保存到该类的 Realm; 有主键的类按主键覆盖
 */
fun <T : RealmModel> T.persist() {
    // Uses the class's registered configuration if there is one, otherwise the default Realm.
    val realm = RealmRegistry.configs.findConfiguration(javaClass)?.let { RealmInstanceProvider.instanceFor(it) }
        ?: Realm.getDefaultInstance()
    // Only fields declared on the runtime class itself are checked for @PrimaryKey; inherited
    // fields are not.
    val hasPrimaryKey = javaClass.declaredFields.any { it.isAnnotationPresent(io.realm.annotations.PrimaryKey::class.java) }
    // With a primary key, an existing object with that key is overwritten. Without one, a new
    // object is always inserted.
    executeTransaction(realm) { if (hasPrimaryKey) it.copyToRealmOrUpdate(this) else it.copyToRealm(this) }
}
