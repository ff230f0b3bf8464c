package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import j.b.b1;
import j.b.j0;
import j.b.s0.f_2;

/**
 * Code/name dictionary entry; access goes through realmGet$/realmSet$ so a proxy subclass can
 * override storage.
 */
@f_2
public class DocumentTypeBean implements j0, b1 {
    public String code ;
    public String name;

    public DocumentTypeBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    /**
     * Reads through the accessor rather than the field so a proxy's override takes effect; no null
     * check on code or name.
     */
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
