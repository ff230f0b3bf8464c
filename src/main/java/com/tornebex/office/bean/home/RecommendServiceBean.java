/*
 * Holds one recommended-service record as a Realm model that can exist either as a plain in-memory
 * object or as a database-backed proxy. Each public getter and setter passes through a matching
 * realmGet$/realmSet$ method. In this class those methods only read or write the field, but
 * Realm's generated proxy subclass overrides them to read and write the stored row instead. The
 * constructor binds such a proxy to its Realm context before any accessor is used. Callers should
 * use the getters and setters, because the public fields are kept current only on an unmanaged
 * instance.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.com_tornebex_office_bean_home_RecommendServiceBeanRealmProxyInterface;
import io.realm.annotations.RealmClass;

/**
 * 推荐的服务实体
 */
@RealmClass
public class RecommendServiceBean implements RealmModel, com_tornebex_office_bean_home_RecommendServiceBeanRealmProxyInterface {

    /**
     * On a new unmanaged instance these String fields start as null. Each field needs a matching
     * realmGet$/realmSet$ pair below, because Realm derives the generated proxy interface and the
     * stored schema from the field list.
     */
    public String id;
    public String name;
    public String shortName;
    public String details;
    public String imageUrl;
    public String serviceTypeId;
    public String serviceTypeIdPicture;
    /**
     * These three are plain ints, so an unset value reads back as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int level;
    public int type;
    public int recommendFlag;
    public String paramname;
    public String url;
    public String serviceTypeIdLabel;

    /**
     * The instanceof test is false for an object built with new, so nothing happens then. It is
     * true only when Realm creates its proxy subclass, and that proxy must be attached to its
     * Realm context before its overridden accessors can reach stored data.
     */
    public RecommendServiceBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        // Reads through realmGet$id rather than the field, so a managed proxy answers from the
        // stored row; on an unmanaged object both give the same value.
        return realmGet$id();
    }

    public void setId(String id) {
        // On a managed proxy this write reaches the database and has to happen inside an open
        // Realm write transaction. On an unmanaged object it only changes the field.
        this.realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public void setShortName(String shortName) {
        this.realmSet$shortName(shortName);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        this.realmSet$details(details);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.realmSet$imageUrl(imageUrl);
    }

    public String getServiceTypeId() {
        return realmGet$serviceTypeId();
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.realmSet$serviceTypeId(serviceTypeId);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        this.realmSet$level(level);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        this.realmSet$type(type);
    }

    public int getRecommendFlag() {
        return realmGet$recommendFlag();
    }

    public void setRecommendFlag(int recommendFlag) {
        this.realmSet$recommendFlag(recommendFlag);
    }

    public String getParamname() {
        return realmGet$paramname();
    }

    public void setParamname(String paramname) {
        this.realmSet$paramname(paramname);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        this.realmSet$url(url);
    }

    public String getServiceTypeIdLabel() {
        return realmGet$serviceTypeIdLabel();
    }

    public void setServiceTypeIdLabel(String serviceTypeIdLabel) {
        this.realmSet$serviceTypeIdLabel(serviceTypeIdLabel);
    }

    public String getServiceTypeIdPicture() {
        return realmGet$serviceTypeIdPicture();
    }

    public void setServiceTypeIdPicture(String serviceTypeIdPicture) {
        // Written without the this. prefix the other setters use, which changes nothing: the call
        // still dispatches to the proxy's override when there is one.
        realmSet$serviceTypeIdPicture(serviceTypeIdPicture);
    }

    /**
     * The realmGet$/realmSet$ pairs implement the generated proxy interface. The proxy subclass
     * replaces each of them, so these bodies run only for unmanaged objects.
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
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public void realmSet$shortName(String value) {
        shortName = value;
    }

    @Override
    public String realmGet$details() {
        return details;
    }

    @Override
    public void realmSet$details(String value) {
        details = value;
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
    public String realmGet$serviceTypeId() {
        return serviceTypeId;
    }

    @Override
    public void realmSet$serviceTypeId(String value) {
        serviceTypeId = value;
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
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        type = value;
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
    public String realmGet$serviceTypeIdLabel() {
        return serviceTypeIdLabel;
    }

    @Override
    public void realmSet$serviceTypeIdLabel(String value) {
        serviceTypeIdLabel = value;
    }

    @Override
    public String realmGet$serviceTypeIdPicture() {
        return serviceTypeIdPicture;
    }

    @Override
    public void realmSet$serviceTypeIdPicture(String value) {
        // A new persisted field adds a matching pair to the generated interface, so it needs an
        // implementation like this one as well as a getter and setter that route through it.
        serviceTypeIdPicture = value;
    }
}
