/*
 * Receives the outcomes of one fingerprint authentication run; onCancel has an empty default, so
 * implementers may omit it.
 */
package app.fingerprint

interface FingerprintCallback {

    /**
     * 验证通过
     */
    fun onSuccess()

    /**
     * 发生错误
     */
    fun onError(errMsgId: Int, errString: CharSequence?)

    /**
     * 需要提示的信息
     */
    fun onHelp(helpMsgId: Int, helpString: CharSequence?)

    /**
     * 验证失败，手指不匹配
     */
    fun onFailed()//验证失败

    /**
     * 取消指纹识别
     */
    fun onCancel() {
    }
}
