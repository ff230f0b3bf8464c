/*
 * Holds one notice as a plain Java bean, whose getters and setters read and write the public
 * fields directly. Unlike the other beans in this package, it is not a RealmModel, so it has no
 * proxy accessors and no constructor hook.
 */
package com.tornebex.office.bean.home;

public class NoticeBean {

    public String createDate;
    public String id;
    public String infoContent;
    public String infoMessage;
    public String infoTitle;
    /**
     * The only boolean field; a new NoticeBean has it false until it is set.
     */
    public boolean isNewRecord;
    public String pushTime;
    public String source;
    public String statu;
    public String updateDate;

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getSource() {
        return source;
    }

    public String getStatu() {
        return statu;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * The boolean getter adds the is prefix to a field already named isNewRecord, so the JavaBeans
     * property this pair exposes is named isNewRecord.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
