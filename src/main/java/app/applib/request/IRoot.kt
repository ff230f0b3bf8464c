package app.applib.request

/**
 * 请求数据解析成功后的数据模型.
 */
interface IRoot<T> {
    /**
     * 数据.
     */
    val data: T

    /**
     * 错误码.
     */
    val errorCode: String

    /**
     * 错误码说明.
     */
    val errorMessage: String

    /**
     * 业务请求成功.
     */
    val isSuccess: Boolean
}
