package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import j.b.d1;
import j.b.j0;
import j.b.s0.f_2;

/**
 * Code/name dictionary entry; getters and setters delegate to realmGet$/realmSet$ so proxy
 * overrides apply.
 */
@f_2
public class LegalManTypeBean implements j0, d1 {
    public String code ;
    public String name;

    public LegalManTypeBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    /**
     * Neither code nor name is checked for null or duplicates; values are stored as given.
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
