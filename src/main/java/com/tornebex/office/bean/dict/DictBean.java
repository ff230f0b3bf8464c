package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import j.b.a1;
import j.b.h0;
import j.b.j0;
import j.b.s0.f_2;

import java.util.List;

/**
 * 字典表
 */
@f_2
public class DictBean implements j0, a1 {

    /**
     * documentType and paperstype share the same field comment but hold different element types
     * and are separate lists.
     */
    public h0<DocumentTypeBean> documentType; // 证件类型
    public h0<NatureCertTypeBean> paperstype; // 证件类型
    public h0<NationBean> nation; // 民族
    public h0<LegalManTypeBean> legalmanType;
    public h0<LegalCertTypeBean> legalCertType;
    /**
     * Single string, unlike the other fields, which are lists of code/name entries.
     */
    public String csphone;

    /**
     * Proxy set-up happens only when this object is a RealmObjectProxy subclass.
     */
    public DictBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    public String getCsphone() {
        return realmGet$csphone();
    }

    public void setCsphone(String csphone) {
        realmSet$csphone(csphone);
    }

    /**
     * List getters return the stored h0 itself typed as List, so edits change the stored relation;
     * null if never set.
     */
    public List<DocumentTypeBean> getDocumentType() {
        return realmGet$documentType();
    }

    public void setDocumentType(h0<DocumentTypeBean> documentType) {
        realmSet$documentType(documentType);
    }

    public List<LegalCertTypeBean> getLegalCertType() {
        return realmGet$legalCertType();
    }

    public void setLegalCertType(h0<LegalCertTypeBean> legalCertType) {
        realmSet$legalCertType(legalCertType);
    }

    public List<NationBean> getNation() {
        return realmGet$nation();
    }

    public void setNation(h0<NationBean> nation) {
        realmSet$nation(nation);
    }

    public List<LegalManTypeBean> getLegalmanType() {
        return realmGet$legalmanType();
    }

    public void setLegalmanType(h0<LegalManTypeBean> legalmanType) {
        realmSet$legalmanType(legalmanType);
    }

    /**
     * Unlike the other getters this one returns h0 rather than List.
     */
    public h0<NatureCertTypeBean> getPaperstype() {
        return realmGet$paperstype();
    }

    public void setPaperstype(h0<NatureCertTypeBean> paperstype) {
        realmSet$paperstype(paperstype);
    }

    /**
     * The accessors below return raw h0, so element type is not checked when a list is set through
     * them.
     */
    @Override
    public h0 realmGet$documentType() {
        return documentType;
    }

    @Override
    public void realmSet$documentType(h0 documentType) {
        this.documentType = documentType;
    }

    @Override
    public h0 realmGet$paperstype() {
        return paperstype;
    }

    @Override
    public void realmSet$paperstype(h0 paperstype) {
        this.paperstype = paperstype;
    }

    @Override
    public h0 realmGet$nation() {
        return nation;
    }

    @Override
    public void realmSet$nation(h0 nation) {
        this.nation = nation;
    }

    @Override
    public h0 realmGet$legalmanType() {
        return legalmanType;
    }

    @Override
    public void realmSet$legalmanType(h0 legalmanType) {
        this.legalmanType = legalmanType;
    }

    @Override
    public h0 realmGet$legalCertType() {
        return legalCertType;
    }

    @Override
    public void realmSet$legalCertType(h0 legalCertType) {
        this.legalCertType = legalCertType;
    }

    @Override
    public String realmGet$csphone() {
        return csphone;
    }

    @Override
    public void realmSet$csphone(String csphone) {
        this.csphone = csphone;
    }
}
