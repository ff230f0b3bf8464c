/*
 * Handles Rx errors by printing their stack trace, without rethrowing them.
 */
package app.home

import io.reactivex.functions.Consumer

object StackTracePrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
