/*
 * Reports one used service id to the server on an IO thread, together with the saved user's cert
 * number, which is null when no account info is stored. simpleSubscribe ignores the response and
 * only prints errors.
 */
package app.account

import app.account.manager.AccountManager
import app.format.switchmap.rx.simpleSubscribe
import com.tornebex.office.http.retrofit
import io.reactivex.schedulers.Schedulers
import network.api.CommonService
import retrofit2.create

/**
 * 记录用户使用的服务项 (埋点)
 */
object NoticeSubscriber {

    fun subscribeNotice(serviceId: String) {
        retrofit.create<CommonService>()
            .buryPointService(serviceId, AccountManager.instance.getAccountInfo()?.userCertNum)
            .subscribeOn(Schedulers.io())
            .simpleSubscribe()
    }
}
