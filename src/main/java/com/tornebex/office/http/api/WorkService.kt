/*
 * Retrofit declaration that posts a region code as a form field and emits the region list wrapped
 * in RootBean.
 */
package com.tornebex.office.http.api

import com.tornebex.office.bean.RegionBean
import com.tornebex.office.bean.RootBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WorkService {

    /** 城市下的区县及其街道 */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzregion/lzRegion/list")
    fun getRegions(@Field("regionCode") regionCode: String): Observable<RootBean<List<RegionBean>>>
}
