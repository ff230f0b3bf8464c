package app.base.fragment

import android.view.View

import java.util.HashMap

/**
 * This Fragment cache the ViewInstance, MAKE SURE that you will NOT change the view instance when re enter the Fragment
 */
open class CachedViewFragment : BaseSupportFragment() {
    /**
     * Overriding findCachedView and clearViewCache means the base class viewCache is never filled
     * for this class.
     */
    private var viewCache2: HashMap<Int, View>? = null

    override fun findCachedView(id: Int): View? {
        var cachedView: View?
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        // Use the cached View
        cachedView = viewCache2!![id]
        if (cachedView == null) {
            val view = view ?: return null
            cachedView = view.findViewById(id)
            viewCache2!![id] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    /**
     * The base onDestroyView already calls this override, so the second clear finds an empty map.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
