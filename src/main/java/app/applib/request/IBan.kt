package app.applib.request

/**
 * 需要拦截的接口, 实现该接口.
 */
interface IBan {
    /**
     * 是否需要封号操作, 若为true, 表示在别的机器登录了.
     */
    val isBan: Boolean
}
