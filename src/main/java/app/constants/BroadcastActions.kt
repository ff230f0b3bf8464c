/*
 * Names broadcast action strings, so that senders and receivers match on identical values.
 */
package app.constants

object BroadcastActions {
    /** 用户信息发生变更 */
    const val ACCOUNT_INFO_CHANGED = "ACCOUNT_INFO_CHANGED"
    const val HOME_SERVICE_TYPE_ID = "HOME_SERVICE_TYPE_ID"
    const val LOGIN_STATUE_CHANGED = "LOGIN_STATUE_CHANGED"
}
