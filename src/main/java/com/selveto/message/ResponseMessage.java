/*
 * Serializable response model. fastjson @JSONField names on its getters and setters map its fields
 * to the Head keys Rqs_Jrnl_No, Rsp_Dt, Rsp_Tm, Txn_Rsp_Cd_Dsc and Txn_Rsp_Inf. toJson builds a
 * Head and Data envelope by hand with an empty Data, and buildEnvelope wraps objects given by the
 * caller in the same two keys.
 */
package com.selveto.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResponseMessage implements Serializable {

    public String reqJournalNo;

    public String rspDate;

    public String rspTime;

    public String respCodeDesc;

    /**
     * 反馈信息描述
     */
    public String respInfo;

    /**
     * The short form leaves the journal number, date and time null.
     */
    public ResponseMessage(String respCodeDesc, String respInfo) {
        this.respCodeDesc = respCodeDesc;
        this.respInfo = respInfo;
    }

    public ResponseMessage(String reqJournalNo, String rspDate, String rspTime, String respCodeDesc, String respInfo) {
        this.reqJournalNo = reqJournalNo;
        this.rspDate = rspDate;
        this.rspTime = rspTime;
        this.respCodeDesc = respCodeDesc;
        this.respInfo = respInfo;
    }

    /**
     * Stores the arguments as given. fastjson leaves out null values by default, so a null head or
     * data is dropped from the output.
     */
    public JSONObject buildEnvelope(JSONObject object, JSONObject head) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Head", head);
        jsonObject.put("Data", object);
        return jsonObject;
    }

    /**
     * Writes the journal, date and time keys as empty strings whatever the fields hold, and takes
     * only the two description fields from this object. For example, new ResponseMessage("OK",
     * "done") gives a Head with the first three keys "", Txn_Rsp_Cd_Dsc "OK" and Txn_Rsp_Inf
     * "done", plus Data {}. Key order follows HashMap.
     */
    public String toJson() {
        Map<String, Object> object = new HashMap<>();
        Map<String, String> jsonObject = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        jsonObject.put("Rqs_Jrnl_No", "");
        jsonObject.put("Rsp_Dt", "");
        jsonObject.put("Rsp_Tm", "");
        jsonObject.put("Txn_Rsp_Cd_Dsc", respCodeDesc);
        jsonObject.put("Txn_Rsp_Inf", respInfo);
        object.put("Head", jsonObject);
        object.put("Data", data);
        return JSON.toJSONString(object);
    }

    /**
     * fastjson uses this name both when it sets the field from JSON and when it writes it out;
     * each pair of accessors below does the same.
     */
    @JSONField(name = "Rqs_Jrnl_No")
    public void setReqJournalNo(String reqJournalNo) {
        this.reqJournalNo = reqJournalNo;
    }

    @JSONField(name = "Rqs_Jrnl_No")
    public String getReqJournalNo() {
        return reqJournalNo;
    }

    @JSONField(name = "Rsp_Dt")
    public void setRspDate(String rspDate) {
        this.rspDate = rspDate;
    }

    @JSONField(name = "Rsp_Tm")
    public void setRspTime(String rspTime) {
        this.rspTime = rspTime;
    }

    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    public void setRespCodeDesc(String respCodeDesc) {
        this.respCodeDesc = respCodeDesc;
    }

    @JSONField(name = "Txn_Rsp_Inf")
    public void setRespInfo(String respInfo) {
        this.respInfo = respInfo;
    }

    @JSONField(name = "Rsp_Dt")
    public String getRspDate() {
        return rspDate;
    }

    @JSONField(name = "Rsp_Tm")
    public String getRspTime() {
        return rspTime;
    }

    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    public String getRespCodeDesc() {
        return respCodeDesc;
    }

    @JSONField(name = "Txn_Rsp_Inf")
    public String getRespInfo() {
        return respInfo;
    }
}
