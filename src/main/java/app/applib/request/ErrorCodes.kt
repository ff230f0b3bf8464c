/*
 * Mutable string codes that doOnFailed hands to locally built ErrorResult objects.
 */
package app.applib.request

object ErrorCodes {
    /* 未知错误. */
    var unknownErrorCode = "9999999999"

    /* 解析错误. */
    var parseErrorCode = "999999991"

    /* 无网络连接. */
    var noNetworkCode = "999999992"

    /* 证书验证失败. */
    var sslErrorCode = "999999993"
}
