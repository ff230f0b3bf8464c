package network.api

import com.tornebex.office.bean.NewsBean
import com.tornebex.office.bean.RootBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NewsService {
    /**
     * 获取新闻列表
     * @param nCataId String 目录ID
     * @param pageNum Int 页码
     * @param bAsc String 升序降序
     * @param pageSize Int 每页显示记录数量
     * @return Observable<RootBean<List<NewsBean>>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/common/wsGetMultiInfos")
    fun getNewsList(@Field("nCataId") nCataId: String,
                    @Field("pageNum") pageNum: Int,
                    @Field("bAsc") bAsc: String = "0",
                    @Field("pageSize") pageSize: Int = 20): Observable<RootBean<List<NewsBean>>>
}
