package sdk.http;

import com.selveto.net.HttpManager;
import com.selveto.net.NetResponseAttr;

import sdk.result.ParamsCheckResult;

import java.util.Map;

public abstract class RequestTemplate {

    /*
     * 校验请求参数
     */
    public abstract ParamsCheckResult validateParams();

    /*
     * 发送请求, 并获取返回结果
     */
    public NetResponseAttr postRequest(String url, String requestStr) {
        // https请求模式
        if (url.toLowerCase().startsWith("https")) {
            // A null url throws before either branch is chosen.
            return HttpManager.newInstance().httpsPost(url, requestStr);
        }
        // 非https请求模式
        return HttpManager.newInstance().httpPost(url, requestStr);
    }

    /*
     * 解析返回结果
     */
    public abstract ParamsCheckResult parseResponse(String responseBody);

    /*
     * 校验返回头
     */
    public abstract ParamsCheckResult validateHeader();

    /*
     * 校验返回体
     */
    public abstract ParamsCheckResult validateBody();

    /*
     * 清除成员变量的值
     */
    public abstract void clearState();

    public abstract void reset();

    public abstract void finish();

    /*
     * 所有返回结果组成 Map 类型返回
     */
    public abstract Map<String, Object> buildResult();

}
