/*
 * Declares an integer that can be set, read, listened to and cleared.
 */
package app.format.switchmap

/**
 * 可观察的数字
 */
interface ObservableInt {

    fun setValue(value: Int)

    fun getValue(): Int

    fun addValueListener(listener: (value: Int?) -> Unit)

    fun clear()

}
