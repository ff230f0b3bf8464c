package app.applib.request

/** 首次加载 */
fun LoadType.Companion.normal(): LoadType = LoadType.NEW
