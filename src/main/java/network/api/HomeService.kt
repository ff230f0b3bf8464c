/*
 * Declares Retrofit endpoints for home screen data: bottom ad pictures, bulletins, a card list
 * looked up by ID number, messages and the home configuration. Each call returns an RxJava
 * Observable that sends its POST when subscribed and emits the parsed RootBean wrapper.
 * Form-encoded calls send their arguments as form fields. The paged calls default pageSize to 20,
 * so callers usually pass only pageNo. papersnumber may be null, and Retrofit leaves a null @Field
 * out of the form body.
 */
package network.api

import com.tornebex.office.bean.PageBean
import com.tornebex.office.bean.RootBean
import com.tornebex.office.bean.UnderPicsBean
import com.tornebex.office.bean.home.BulletinBean
import com.tornebex.office.bean.home.CardBean
import com.tornebex.office.bean.home.HomeConfigBean
import com.tornebex.office.bean.home.NoticeBean
import io.reactivex.Observable
import io.realm.RealmList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation. Every path starts with a slash, so it resolves against the
 * host root of the configured base URL and drops any path on that URL.
 */
interface HomeService {
    /** 获取底部广告配置 */
    @POST("/lanzhou-mobile-gov/rest/lzstartpage/lzStartpage/getUnderPic/json")
    fun getUnderPic(): Observable<RootBean<UnderPicsBean>>

    /**
     * 获取公告列表
     * @param pageNo Int
     * @param pageSize Int
     * @return Observable<RootBean<List<BulletinBean>>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/common/getNotification")
    fun getBulletin(@Field("pageNo") pageNo: Int,
                    @Field("pageSize") pageSize: Int = 20): Observable<RootBean<List<BulletinBean>>>

    /**
     * 根据身份证查询卡包列表
     * @return Observable<RootBean<RealmList<CardBean>>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzservice/lzService/baglist/json")
    fun bagList(@Field("papersnumber") papersnumber: String?): Observable<RootBean<RealmList<CardBean>>>

    /**
     * 获取消息列表
     * @param pageNo Int
     * @param pageSize Int
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/infopush/lzInfoPush/list")
    fun getNotice(@Field("pageNo") pageNo: Int,
                  @Field("pageSize") pageSize: Int = 20): Observable<RootBean<PageBean<NoticeBean>>>

    /**
     * 获取首页配置数据
     * @param papersnumber String?
     * @return Observable<RootBean<HomeConfigBean>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/banner/lzBanner/findAll")
    fun homeConfig(@Field("papersnumber") papersnumber: String?): Observable<RootBean<HomeConfigBean>>
    /**
     * 公告列表-最新
     * @param pageNo Int
     * @param pageSize Int
     * @return Observable<RootBean<List<BulletinBean>>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/common/getNotificationNew")
    fun getNotificationNew(@Field("pageNo") pageNo: Int,
                           @Field("pageSize") pageSize: Int = 20): Observable<RootBean<List<BulletinBean>>>
}
