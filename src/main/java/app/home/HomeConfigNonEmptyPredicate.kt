package app.home

import com.tornebex.office.bean.home.HomeConfigBean
import io.reactivex.functions.Predicate

/**
 * Passes only non-empty config lists, so HomeConfigFirstMapper can read element zero without an
 * index error.
 */
object HomeConfigNonEmptyPredicate : Predicate<List<HomeConfigBean>> {
    override fun test(it: List<HomeConfigBean>): Boolean {
        return it.isNotEmpty()
    }
}
