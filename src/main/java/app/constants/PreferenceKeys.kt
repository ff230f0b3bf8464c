/*
 * Gathers the keys for stored preferences: guide shown, fingerprint login, account, password and
 * service phone.
 */
package app.constants

object PreferenceKeys {

    /** 是否已经显示过引导页 */
    const val displayedGuide = "DISPLAYED_GUIDE"

    /** 是否启用指纹登录 */
    const val fingerLogin = "FINGER_LOGIN"

    /** 用户的账号 */
    const val account = "ACCOUNT"

    /** 登录密码 */
    const val password = "PASSWORD"

    /** 客服电话 */
    const val csPhone = "CsPhone"
}
