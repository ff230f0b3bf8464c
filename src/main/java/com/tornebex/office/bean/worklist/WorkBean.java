/*
 * Flat record of one work item's columns: codes, names, org and region data, flags, two integer
 * times and a paramname string. Every field is public and every accessor passes its value through
 * unchecked, so code may bypass the setters entirely and nothing validates or normalises a value.
 * WorkListBean.PageListBean holds one of these per row of a page.
 */
package com.tornebex.office.bean.worklist;

public class WorkBean {

    public String AGENT_CODE;
    public String AGENT_NAME;
    /**
     * A primitive int, so an unset value reads as 0, which looks the same as an explicit zero.
     */
    public int AGREE_TIME;
    public String CODE;
    public String COMPLAIN_PHONE;
    public String ID;
    /**
     * Kept as a String rather than a boolean, so any test of this flag must compare strings and
     * handle null.
     */
    public String IS_ONLINE;
    public String IS_WECHAT;
    /**
     * Like AGREE_TIME, a primitive int that defaults to 0 when never set.
     */
    public int LAW_TIME;
    public String NAME;
    public String ORG_CODE;
    public String ORG_NAME;
    public String REGION_CODE;
    public String REGION_NAME;
    public String SERVICE_OBJECT;
    /**
     * The only field in lower-case style; its accessors getParamname and setParamname follow that
     * spelling.
     */
    public String paramname;

    /**
     * Getter and setter names repeat the upper-case field names exactly, e.g. getAGENT_CODE for
     * AGENT_CODE.
     */
    public String getAGENT_CODE() {
        return AGENT_CODE;
    }

    public String getAGENT_NAME() {
        return AGENT_NAME;
    }

    public int getAGREE_TIME() {
        return AGREE_TIME;
    }

    public String getCODE() {
        return CODE;
    }

    public String getCOMPLAIN_PHONE() {
        return COMPLAIN_PHONE;
    }

    public String getID() {
        return ID;
    }

    public String getIS_ONLINE() {
        return IS_ONLINE;
    }

    public String getIS_WECHAT() {
        return IS_WECHAT;
    }

    public int getLAW_TIME() {
        return LAW_TIME;
    }

    public String getNAME() {
        return NAME;
    }

    public String getORG_CODE() {
        return ORG_CODE;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public String getParamname() {
        return paramname;
    }

    public String getREGION_CODE() {
        return REGION_CODE;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public String getSERVICE_OBJECT() {
        return SERVICE_OBJECT;
    }

    public void setAGENT_CODE(String AGENT_CODE) {
        this.AGENT_CODE = AGENT_CODE;
    }

    public void setAGENT_NAME(String AGENT_NAME) {
        this.AGENT_NAME = AGENT_NAME;
    }

    public void setAGREE_TIME(int AGREE_TIME) {
        this.AGREE_TIME = AGREE_TIME;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public void setCOMPLAIN_PHONE(String COMPLAIN_PHONE) {
        this.COMPLAIN_PHONE = COMPLAIN_PHONE;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIS_ONLINE(String IS_ONLINE) {
        this.IS_ONLINE = IS_ONLINE;
    }

    public void setIS_WECHAT(String IS_WECHAT) {
        this.IS_WECHAT = IS_WECHAT;
    }

    public void setLAW_TIME(int LAW_TIME) {
        this.LAW_TIME = LAW_TIME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public void setParamname(String paramname) {
        this.paramname = paramname;
    }

    public void setREGION_CODE(String REGION_CODE) {
        this.REGION_CODE = REGION_CODE;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    public void setSERVICE_OBJECT(String SERVICE_OBJECT) {
        this.SERVICE_OBJECT = SERVICE_OBJECT;
    }
}
