/*
 * Sends merchant calls to the payment platform through one lazily created gateway. request passes
 * both strings to TokenBusiness to set the sign and random values, then posts to one configured
 * URL. requestBase posts through MerchantBusiness to another URL. Both return the resulting map.
 */
package sdk.facade;

import app.gateway.MerchantBusiness;
import app.gateway.TokenBusiness;

import com.selveto.contact.SDKConfig;

import java.util.Map;

/**
 * 网关默认实现类
 */
public class DefaultGateway implements Gateway {

    public static Gateway instance;

    /**
     * Creates the gateway under the class lock on first use; later calls return the stored one.
     */
    public static Gateway getInstance() {
        if (instance == null) {
            synchronized (DefaultGateway.class) {
                if (instance == null) {
                    instance = new DefaultGateway();
                }
            }
        }
        return instance;
    }

    /**
     * 商户端向支付平台发送请求, 并返回结果 Map
     */
    @Override
    public Map<String, Object> request(String requestStr, String responseStr) {

        return TokenBusiness.getInstance()
                .setSignAndRandom(requestStr, responseStr)
                .executeRequest(SDKConfig.S_PUBLIC_URL);
    }

    /**
     * 商户端向支付平台的基础地址发送请求, 并返回结果 Map
     */
    @Override
    public Map<String, Object> requestBase() {

        return MerchantBusiness.getInstance().executeRequest(SDKConfig.B_PUBLIC_URL);
    }

}
