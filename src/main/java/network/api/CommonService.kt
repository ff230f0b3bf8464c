package network.api

import com.tornebex.office.bean.CheckUpdateBean
import com.tornebex.office.bean.RootBean
import com.tornebex.office.bean.StartPageBean
import com.tornebex.office.bean.dict.DictBean
import com.tornebex.office.bean.weather.WeatherBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Relative paths resolve against the Retrofit base URL; weather() uses an absolute URL and so
 * bypasses it.
 */
interface CommonService {

    /** 获取开机屏列表 */
    @POST("/lanzhou-mobile-gov/rest/lzstartpage/lzStartpage/getStartpage/json")
    fun getStartPage(): Observable<RootBean<List<StartPageBean>>>

    /**
     * 检查版本更新
     * @param deviceType Int
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/app/lzApp/get")
    fun checkUpdate(@Field("deviceType") deviceType: Int = 1): Observable<RootBean<CheckUpdateBean>>

    /**
     * 获取字典表
     * @param type String
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzdictionary/lzDictionary/dictlist")
    fun dict(@Field("type") type: String): Observable<RootBean<DictBean>>

    /**
     * 通用接口
     * @param code String
     * @param data String
     * @return Observable<RootBean<Any>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/common/api")
    fun commonApi(@Field("code") code: String,
                  @Field("data") data: String): Observable<RootBean<Any>>

    /**
     * 埋点接口
     * @param serviceId String 服务项Id
     * @param idcard String? 身份证号
     * @param type String 类型
     * @return Observable<RootBean<String>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzservicelog/lzServiceLog/savelog/json")
    fun buryPointService(@Field("serviceId") serviceId: String,
                         @Field("idcard") idcard: String?,
                         @Field("type") type: String = "2"): Observable<RootBean<String>>

    /** 获取天气 */
    @GET("http://www.nmc.cn/f/rest/real/52889?_=1568283693528")
    fun weather(): Observable<WeatherBean>

    /**
     * 通过code获取H5跳转地址
     * @param code String
     * @return Observable<RootBean<String>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/common/h5url")
    fun h5url(@Field("code") code: String): Observable<RootBean<String>>

    /**
     * 下載量統計
     * @param type String? 類型
     * @return Observable<RootBean<Any>>
     */
    @FormUrlEncoded
    @POST("/lanzhou-mobile-gov/rest/lzdataphonetype/lzDataPhonetype/save")
    fun downloadsStatistics(@Field("type") type: String? = "1"): Observable<RootBean<Any>>
}
