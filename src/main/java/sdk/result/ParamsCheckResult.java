/*
 * Carries the outcome of one check or parse step: a success flag, an error message and code, and
 * the parsed head and body JSON. Every constructor leaves success false and only records error
 * details. setSuccess marks a pass, and setHead and setBody attach the parsed parts. ApiRequest
 * reads isSuccess and the error fields to build its error map.
 */
package sdk.result;

import com.alibaba.fastjson.JSONObject;

public class ParamsCheckResult {

    public boolean  success;
    public String   errorMessage;
    public String   errorCode;

    public JSONObject head;
    public JSONObject body;

    public ParamsCheckResult(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ParamsCheckResult(boolean success, String errorMessage) {
        this.success = false;
        this.errorMessage = errorMessage;
    }

    public ParamsCheckResult(boolean success, String errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ParamsCheckResult(boolean success, String errorCode, String errorMessage, String status) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Takes the message before the code, the reverse of the two-string constructor, so swapped
     * arguments put the code in the message slot.
     */
    public void setError(String errorMessage, String errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setHead(JSONObject head) {
        this.head = head;
    }

    public JSONObject getHead() {
        return head;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public JSONObject getBody() {
        return body;
    }

    /**
     * Fields are printed as they are, so a null message shows as 'null' inside the quotes.
     */
    public String describe() {
        return "ParamsCheckResult{" + "isSuccess=" + success + ", errorMessage='" + errorMessage + '\''
                + ", errorCode='" + errorCode + '\'' + ", head=" + head + ", body=" + body + '}';
    }
}
