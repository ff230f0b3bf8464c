// Stand-in for Anko Commons (org.jetbrains.anko, not served by a registry): the intent helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor<T>(*params))

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).apply {
        // Unlike Anko, this stub adds FLAG_ACTIVITY_NEW_TASK for non-activity contexts and rejects
        // array extras, which Anko puts.
        if (this@intentFor !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        params.forEach { (key, value) ->
            when (value) {
                null -> putExtra(key, null as Serializable?)
                is Int -> putExtra(key, value)
                is Long -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is Double -> putExtra(key, value)
                is Float -> putExtra(key, value)
                is String -> putExtra(key, value)
                is CharSequence -> putExtra(key, value)
                is Bundle -> putExtra(key, value)
                is Parcelable -> putExtra(key, value)
                is Serializable -> putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
    }
