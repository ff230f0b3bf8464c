/*
 * Mutable result of one network call. The constructor sets only the success flag; code, error
 * message and body stay null until a setter or generateInfo fills them.
 */
package com.selveto.net;

/**
 * 网络请求结果：成功标志、响应码、错误信息、响应体
 */
public class NetResponseAttr {

    private boolean success;
    private String responseCode;
    private String responseErrorMsg;
    private String responseBody;

    public NetResponseAttr(boolean success) {
        this.success = success;
    }

    /**
     * Sets the code and the message together and leaves success and body as they were.
     */
    public void generateInfo(String code, String msg) {
        this.responseCode = code;
        this.responseErrorMsg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    public void setResponseErrorMsg(String responseErrorMsg) {
        this.responseErrorMsg = responseErrorMsg;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }
}
