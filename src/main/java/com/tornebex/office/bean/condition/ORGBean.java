/*
 * Realm model for one street entry: it carries a region code and name under the same field names
 * AreaBean uses, next to its own street code and name and a count of neighborhoods it contains.
 * Getters and setters delegate to realmGet$/realmSet$ accessors that here just read and write the
 * public fields. The select flag is @Ignore and is not stored, so selection lives only in the Java
 * object.
 */
package com.tornebex.office.bean.condition;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_condition_ORGBeanRealmProxyInterface;

/**
 * 街道
 */
@RealmClass
public class ORGBean implements RealmModel, com_tornebex_office_bean_condition_ORGBeanRealmProxyInterface {

    /**
     * Read and written directly, never through a realm accessor, so it lasts only as long as this
     * Java instance.
     */
    @Ignore
    public boolean select; // 是否选中

    public String REGION_CODE ; // 地区code
    public String REGION_NAME; // 地区名字
    public String ORG_CODE ; // 街道code
    public String ORG_NAME ; // 街道名字
    /**
     * Primitive int, so an unset count reads as 0 rather than null; a 0 cannot tell an empty
     * street from one never filled in.
     */
    public int COUNT ; // 包含的小区数

    public ORGBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getREGION_CODE() {
        return realmGet$REGION_CODE();
    }

    public void setREGION_CODE(String REGION_CODE) {
        realmSet$REGION_CODE(REGION_CODE);
    }

    public String getREGION_NAME() {
        return realmGet$REGION_NAME();
    }

    public void setREGION_NAME(String REGION_NAME) {
        realmSet$REGION_NAME(REGION_NAME);
    }

    public String getORG_CODE() {
        return realmGet$ORG_CODE();
    }

    public void setORG_CODE(String ORG_CODE) {
        realmSet$ORG_CODE(ORG_CODE);
    }

    public String getORG_NAME() {
        return realmGet$ORG_NAME();
    }

    public void setORG_NAME(String ORG_NAME) {
        realmSet$ORG_NAME(ORG_NAME);
    }

    /**
     * Goes through realmGet$COUNT rather than the field, so a proxy subclass overriding that
     * accessor supplies the value.
     */
    public int getCOUNT() {
        return realmGet$COUNT() ;
    }

    public void setCOUNT(int COUNT) {
        realmSet$COUNT(COUNT);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String realmGet$REGION_CODE() {
        return REGION_CODE;
    }

    @Override
    public void realmSet$REGION_CODE(String REGION_CODE) {
        this.REGION_CODE = REGION_CODE;
    }

    @Override
    public String realmGet$REGION_NAME() {
        return REGION_NAME;
    }

    @Override
    public void realmSet$REGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    @Override
    public String realmGet$ORG_CODE() {
        return ORG_CODE;
    }

    @Override
    public void realmSet$ORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    @Override
    public String realmGet$ORG_NAME() {
        return ORG_NAME;
    }

    @Override
    public void realmSet$ORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    @Override
    public int realmGet$COUNT() {
        return COUNT;
    }

    @Override
    public void realmSet$COUNT(int COUNT) {
        this.COUNT = COUNT;
    }
}
