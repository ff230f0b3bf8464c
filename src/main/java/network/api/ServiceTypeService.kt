/*
 * Declares one parameterless Retrofit POST that returns the service type list as an Observable of
 * RootBean.
 */
package network.api

import com.tornebex.office.bean.RootBean
import com.tornebex.office.bean.service.ServiceBean
import io.reactivex.Observable
import retrofit2.http.POST

interface ServiceTypeService {

    /** 获取服务列表 */
    @POST("/lanzhou-mobile-gov/rest/lzservicetype/lzServiceType/findList/json")
    fun getServiceTypeList(): Observable<RootBean<List<ServiceBean>>>
}
