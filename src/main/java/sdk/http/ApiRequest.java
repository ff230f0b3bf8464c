/*
 * Runs a request through fixed steps: build the JSON, post it, parse the reply, then assemble the
 * result map. A failed step stops the run and returns an error map with errorMessage and
 * errorCode, so the caller gets a Map either way. executeWithCheck follows the same path but also
 * checks the body after parsing.
 */
package sdk.http;

import com.alibaba.fastjson.JSONObject;

import com.selveto.log.LogFactory;
import com.selveto.net.HttpManager;
import com.selveto.net.NetResponseAttr;

import sdk.result.ParamsCheckResult;

import java.util.Map;

public abstract class ApiRequest extends RequestTemplate {

    /**
     * 执行请求的主方法
     */
    public Map<String, Object> executeRequest(String url) {

        // 打印请求地址
        LogFactory.d("请求地址", url);

        // A null build result means the subclass could not form the body, so nothing is sent and
        // code SDK0100002 is returned.
        String builded = buildJson();
        if (builded == null) {
            return errorResponse("SDK请求JSON构建失败", "SDK0100002");
        }

        NetResponseAttr attr = postRequest(url, builded);
        if (!attr.isSuccess()) {
            return errorResponse(attr.getResponseErrorMsg(), attr.getResponseCode());
        }

        ParamsCheckResult parsed = parseResponse(attr.getResponseBody());
        if (!parsed.isSuccess()) {
            return errorResponse(parsed.getErrorMessage(), parsed.getErrorCode());
        }

        return buildResult();
    }

    /**
     * 构建请求Json串
     */
    public abstract String buildJson();

    /**
     * 错误转Map
     */
    public Map<String, Object> errorResponse(String errorMessage, String errorCode) {
        JSONObject error = new JSONObject();
        // String.valueOf turns a null message or code into the text "null" rather than leaving the
        // entry null.
        error.put("errorMessage", String.valueOf(errorMessage));
        error.put("errorCode", String.valueOf(errorCode));
        return error;
    }

    /**
     * 执行请求, 并校验解析结果和返回体
     */
    public Map<String, Object> executeWithCheck(String url, String string) {
        String builded = buildJson();
        if (builded == null) {
            return errorResponse("SDK请求JSON构建失败", "SDK0100002");
        }

        NetResponseAttr attr = HttpManager.newInstance().httpPost(url, builded);
        if (!attr.isSuccess()) {
            return errorResponse(attr.getResponseErrorMsg(), attr.getResponseCode());
        }

        ParamsCheckResult currResult = parseResponse(attr.getResponseBody());
        if (!currResult.isSuccess()) {
            return errorResponse(currResult.getErrorMessage(), currResult.getErrorCode());
        }

        // The body check runs only when parsing succeeded, and its failure becomes an error map in
        // the same way.
        currResult = validateBody();
        if (!currResult.isSuccess()) {
            return errorResponse(currResult.getErrorMessage(), currResult.getErrorCode());
        }

        return buildResult();
    }

}
