/*
 * On each consumed Unit signal, posts the bean's serviceTypeId to the HOME_SERVICE_TYPE_ID
 * LiveEventBus channel. The signal's value is ignored.
 */
package app.home

import com.tornebex.office.bean.home.ServiceBean
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.functions.Consumer

class ServiceTypeIdPoster(private val bean: ServiceBean) : Consumer<Unit> {
    override fun accept(w: Unit) {
        LiveEventBus.get<String>("HOME_SERVICE_TYPE_ID").postOrderly(bean.serviceTypeId)
    }
}
