/*
 * Realm model holding dictionary lists: document types, a second certificate-type list of
 * NatureCertTypeBean, nations, legal-man types and legal certificate types, each a RealmList of
 * code/name beans, plus one csphone string. Every public getter and setter delegates to a
 * realmGet$/realmSet$ accessor, and those accessors only read or write the matching public field,
 * so a list that was never set comes back null. All fields are persisted, since none is marked
 * @Ignore.
 */
package com.tornebex.office.bean.dict;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_dict_DictBeanRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * 字典表
 */
@RealmClass
public class DictBean implements RealmModel, com_tornebex_office_bean_dict_DictBeanRealmProxyInterface {

    public RealmList<DocumentTypeBean> documentType; // 证件类型
    /**
     * Holds NatureCertTypeBean entries, separate from the DocumentTypeBean list in documentType
     * even though both are labelled certificate type.
     */
    public RealmList<NatureCertTypeBean> paperstype; // 证件类型
    public RealmList<NationBean> nation; // 民族
    public RealmList<LegalManTypeBean> legalmanType;
    public RealmList<LegalCertTypeBean> legalCertType;
    /**
     * A single string, not a list; stored and returned as given, null until setCsphone runs.
     */
    public String csphone;

    public DictBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCsphone() {
        return realmGet$csphone();
    }

    public void setCsphone(String csphone) {
        realmSet$csphone(csphone);
    }

    /**
     * List getters return the stored RealmList itself typed as List, so edits change the stored relation;
     * null if never set.
     */
    public List<DocumentTypeBean> getDocumentType() {
        return realmGet$documentType();
    }

    /**
     * Stores the given RealmList reference as is; passing null leaves the field null, and later
     * getDocumentType calls return that same list object.
     */
    public void setDocumentType(RealmList<DocumentTypeBean> documentType) {
        realmSet$documentType(documentType);
    }

    public List<LegalCertTypeBean> getLegalCertType() {
        return realmGet$legalCertType();
    }

    public void setLegalCertType(RealmList<LegalCertTypeBean> legalCertType) {
        realmSet$legalCertType(legalCertType);
    }

    /**
     * Element type NationBean; returns the same list object held by nation, or null.
     */
    public List<NationBean> getNation() {
        return realmGet$nation();
    }

    public void setNation(RealmList<NationBean> nation) {
        realmSet$nation(nation);
    }

    public List<LegalManTypeBean> getLegalmanType() {
        return realmGet$legalmanType();
    }

    public void setLegalmanType(RealmList<LegalManTypeBean> legalmanType) {
        realmSet$legalmanType(legalmanType);
    }

    /**
     * Unlike the other getters this one returns RealmList rather than List.
     */
    public RealmList<NatureCertTypeBean> getPaperstype() {
        return realmGet$paperstype();
    }

    /**
     * Takes and stores the list object directly, so the caller keeps a reference to the very list
     * now held here.
     */
    public void setPaperstype(RealmList<NatureCertTypeBean> paperstype) {
        realmSet$paperstype(paperstype);
    }

    /**
     * The accessors below return raw RealmList, so element type is not checked when a list is set through
     * them.
     */
    @Override
    public RealmList realmGet$documentType() {
        return documentType;
    }

    @Override
    public void realmSet$documentType(RealmList documentType) {
        this.documentType = documentType;
    }

    @Override
    public RealmList realmGet$paperstype() {
        return paperstype;
    }

    @Override
    public void realmSet$paperstype(RealmList paperstype) {
        this.paperstype = paperstype;
    }

    @Override
    public RealmList realmGet$nation() {
        return nation;
    }

    @Override
    public void realmSet$nation(RealmList nation) {
        this.nation = nation;
    }

    @Override
    public RealmList realmGet$legalmanType() {
        return legalmanType;
    }

    @Override
    public void realmSet$legalmanType(RealmList legalmanType) {
        this.legalmanType = legalmanType;
    }

    @Override
    public RealmList realmGet$legalCertType() {
        return legalCertType;
    }

    @Override
    public void realmSet$legalCertType(RealmList legalCertType) {
        this.legalCertType = legalCertType;
    }

    /**
     * Returns the field unchanged; getCsphone adds nothing on top of it.
     */
    @Override
    public String realmGet$csphone() {
        return csphone;
    }

    @Override
    public void realmSet$csphone(String csphone) {
        this.csphone = csphone;
    }
}
