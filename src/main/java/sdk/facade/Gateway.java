package sdk.facade;

import java.util.Map;

/**
 * 定义网关的行为
 */
public interface Gateway {

    /**
     * 向支付平台发送请求
     */
    public Map<String, Object> request(String requestStr, String responseStr);

    /**
     * 向支付平台的基础地址发送请求
     */
    public Map<String, Object> requestBase();

}
