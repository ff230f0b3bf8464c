/*
 * Serializes any receiver to JSON with a newly built default Gson instance.
 */
package app.format.switchmap

import com.google.gson.Gson

/**
 * 使用Gson转换成Json
 */
fun Any.serialize(): String? {
    return Gson().toJson(this)
}
