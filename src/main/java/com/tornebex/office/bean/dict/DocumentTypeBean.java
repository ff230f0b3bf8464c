/*
 * Realm model for one document type, a code string and a name string; getCode/getName and their
 * setters delegate to realmGet$/realmSet$ accessors, which here read and write the public fields
 * directly.
 */
package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_dict_DocumentTypeBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class DocumentTypeBean implements RealmModel, com_tornebex_office_bean_dict_DocumentTypeBeanRealmProxyInterface {
    public String code ;
    public String name;

    /**
     * Public no-arg constructor; only proxy subclasses take the injection branch, while instances
     * made with new keep both fields null until set.
     */
    public DocumentTypeBean() {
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
