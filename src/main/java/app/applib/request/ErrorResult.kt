/*
 * Failed IRoot result carrying error code, message and cause; data is always null.
 */
package app.applib.request

class ErrorResult<T>(
    override val isSuccess: Boolean,
    override val errorCode: String,
    override val errorMessage: String,
    val exception: Throwable
) : IRoot<T?> {

    override val data: T?
        get() = null
}
