package app.home

import com.tornebex.office.bean.home.HomeConfigBean
import io.reactivex.functions.Function

/**
 * Picks the first config of a list. An empty list throws IndexOutOfBoundsException, so
 * HomeConfigNonEmptyPredicate belongs before it.
 */
object HomeConfigFirstMapper : Function<List<HomeConfigBean>, HomeConfigBean> {
    override fun apply(it: List<HomeConfigBean>): HomeConfigBean {
        return it[0]
    }

}
