/*
 * Realm model for one population type: a stored code and type string plus a select flag that is
 * not stored; getters and setters delegate to realmGet$/realmSet$ accessors that read and write
 * the fields.
 */
package com.tornebex.office.bean.condition;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_condition_PersonTypeBeanRealmProxyInterface;

/**
 * 人群类型
 */
@RealmClass
public class PersonTypeBean implements RealmModel, com_tornebex_office_bean_condition_PersonTypeBeanRealmProxyInterface {

    @Ignore
    public boolean select; // 是否选中

    public String code ;
    public String type;

    public PersonTypeBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    /**
     * Returns the type label through realmGet$type; null until setType stores one.
     */
    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
