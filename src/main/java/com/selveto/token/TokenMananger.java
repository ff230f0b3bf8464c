/*
 * Process-wide holder of gateway session values: a lazily created singleton that stores the access
 * token and two key strings.
 */
package com.selveto.token;

/**
 * 网关会话：令牌、计数密钥(MAC)、同步密钥(随机数加密)
 */
public class TokenMananger {

    private static TokenMananger instance;

    /**
     * Never null: it starts as an empty string and the setter maps null to empty. cntrKey and
     * syncKey stay null until they are set.
     */
    private String appAccessToken = "";
    private String cntrKey;
    private String syncKey;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TokenMananger instance() {
        if (instance == null) {
            instance = new TokenMananger();
        }
        return instance;
    }

    public String getAppAccessToken() {
        return appAccessToken;
    }

    public void setAppAccessToken(String appAccessToken) {
        this.appAccessToken = appAccessToken == null ? "" : appAccessToken;
    }

    public String getCntrKey() {
        return cntrKey;
    }

    public void setCntrKey(String cntrKey) {
        this.cntrKey = cntrKey;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }
}
