/*
 * Realm model for one legal-man type, the element type of DictBean.legalmanType: a code and a
 * name, both strings, reached by getters and setters that delegate to realmGet$/realmSet$
 * accessors reading and writing the public fields.
 */
package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_dict_LegalManTypeBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class LegalManTypeBean implements RealmModel, com_tornebex_office_bean_dict_LegalManTypeBeanRealmProxyInterface {
    public String code ;
    public String name;

    public LegalManTypeBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Writes through realmSet$name rather than the field, keeping every write on the accessor path
     * a proxy subclass can override.
     */
    public void setName(String name) {
        realmSet$name(name);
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
