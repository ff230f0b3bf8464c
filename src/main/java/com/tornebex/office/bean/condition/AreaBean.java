/*
 * Realm model for one area: its code and name are stored, its streets are held as a RealmList of
 * ORGBean, and a select flag marks a choice without being stored. Public getters and setters go
 * through the realmGet$/realmSet$ accessors, which here just read and write the fields, so a proxy
 * subclass that overrides those accessors changes where the data lives without touching callers.
 */
package com.tornebex.office.bean.condition;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_condition_AreaBeanRealmProxyInterface;

import java.util.List;

/**
 * 地区
 */
@RealmClass
public class AreaBean implements RealmModel, com_tornebex_office_bean_condition_AreaBeanRealmProxyInterface {

    @Ignore
    public boolean select; // 是否选中

    public String REGION_CODE ; // 地区code
    public String REGION_NAME; // 地区名字
    public RealmList<ORGBean> ORG ; // 地区下的街道

    /**
     * Runs on every construction; the instanceof check is false for plain objects built with new,
     * which keep REGION_CODE, REGION_NAME and ORG null until set.
     */
    public AreaBean() {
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

    /**
     * Returns the RealmList itself typed as List, so changes to the returned list change the stored
     * relation.
     */
    public List<ORGBean> getORG() {
        return realmGet$ORG();
    }

    public void setORG(RealmList<ORGBean> ORG) {
        realmSet$ORG(ORG);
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
    public RealmList realmGet$ORG() {
        return ORG;
    }

    @Override
    public void realmSet$ORG(RealmList ORG) {
        this.ORG = ORG;
    }
}
