/*
 * Maps a scene number to three flags; only 1, 2 or 3 sets one, any other value sets none.
 */
package app.applib.request

/**
 * 请求场景: 首次加载 / 刷新 / 加载更多.
 */

class LoadType(scene: Int) {

    val isNew = (scene == 1)

    val isRefresh = (scene == 2)

    val isMore = (scene == 3)

    companion object {
        val NEW = LoadType(1)
        val REFRESH = LoadType(2)
        val MORE = LoadType(3)
    }

}
