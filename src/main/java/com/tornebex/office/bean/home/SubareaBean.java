/*
 * Holds one subarea record as a Realm model and uses the same accessor pattern as ServiceBean.
 * Each public getter and setter delegates to a realmGet$/realmSet$ method that touches the field
 * on a plain object and that Realm's proxy subclass overrides to use the stored row on a managed
 * one. Compared with ServiceBean, it drops details and both serviceTypeId extras and keeps a
 * shortName. It also swaps the types, so status is an int and type is a String, and it adds an
 * isNewRecord flag.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.com_tornebex_office_bean_home_SubareaBeanRealmProxyInterface;
import io.realm.annotations.RealmClass;

@RealmClass
public class SubareaBean implements RealmModel, com_tornebex_office_bean_home_SubareaBeanRealmProxyInterface {

    /**
     * String fields are null on a new unmanaged instance, and each one needs a realmGet$/realmSet$
     * pair below to satisfy the generated proxy interface.
     */
    public String id;
    public String name;
    public String code;
    public String serviceTypeId;
    public int status;
    public String type;
    public String imageUrl;
    public int level;
    /**
     * A boolean, so it reads false until it is set. Its Realm interface methods keep the full name
     * isNewRecord.
     */
    public boolean isNewRecord;
    public int recommendFlag;
    public String paramname;
    public String url;
    public String shortName;

    /**
     * The explicit super() call is the Object constructor that would run anyway. The instanceof
     * test is what matters: it is true only for Realm's proxy subclass, which must be bound to its
     * Realm context before its accessors run.
     */
    public SubareaBean() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {

        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {

        realmSet$name(name);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {

        realmSet$code(code);
    }

    public String getServiceTypeId() {
        return realmGet$serviceTypeId();
    }

    public void setServiceTypeId(String serviceTypeId) {

        realmSet$serviceTypeId(serviceTypeId);
    }

    public int getStatus() {
        return realmGet$status();
    }

    /**
     * Here status is an int, unlike ServiceBean's String status, and an unset value reads back as
     * 0.
     */
    public void setStatus(int status) {

        realmSet$status(status);
    }

    public String getType() {
        return realmGet$type();
    }

    /**
     * type is a String here but an int in ServiceBean, so values copied between the two need
     * converting.
     */
    public void setType(String type) {

        realmSet$type(type);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {

        realmSet$imageUrl(imageUrl);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {

        realmSet$level(level);
    }

    public boolean isNewRecord() {
        return realmGet$isNewRecord();
    }

    /**
     * The setter drops the is prefix, so JavaBean introspection sees a property named newRecord,
     * while the field and Realm's accessors use isNewRecord.
     */
    public void setNewRecord(boolean newRecord) {
        realmSet$isNewRecord(newRecord);
    }

    public int getRecommendFlag() {
        return realmGet$recommendFlag();
    }

    public void setRecommendFlag(int recommendFlag) {
        realmSet$recommendFlag(recommendFlag);
    }

    public String getParamname() {
        return realmGet$paramname();
    }

    public void setParamname(String paramname) {
        realmSet$paramname(paramname);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
    }

    /**
     * These realmGet$/realmSet$ methods implement the generated interface. Realm's proxy subclass
     * overrides all of them, so the bodies here serve only unmanaged objects.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String value) {
        code = value;
    }

    @Override
    public String realmGet$serviceTypeId() {
        return serviceTypeId;
    }

    @Override
    public void realmSet$serviceTypeId(String value) {
        serviceTypeId = value;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(int value) {
        status = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        type = value;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        imageUrl = value;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$level(int value) {
        level = value;
    }

    @Override
    public boolean realmGet$isNewRecord() {
        return isNewRecord;
    }

    @Override
    public void realmSet$isNewRecord(boolean value) {
        isNewRecord = value;
    }

    @Override
    public int realmGet$recommendFlag() {
        return recommendFlag;
    }

    @Override
    public void realmSet$recommendFlag(int value) {
        recommendFlag = value;
    }

    @Override
    public String realmGet$paramname() {
        return paramname;
    }

    @Override
    public void realmSet$paramname(String value) {
        paramname = value;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String value) {
        url = value;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public void realmSet$shortName(String value) {
        // Any new persisted field needs a pair like this one, because the generated interface
        // gains matching methods, plus public accessors that route through it.
        shortName = value;
    }
}
