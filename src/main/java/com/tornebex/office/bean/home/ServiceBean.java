/*
 * Holds one service record as a Realm model. It shares most of RecommendServiceBean's data but has
 * code and status where that class has shortName. Public getters and setters delegate to the
 * realmGet$/realmSet$ methods of the generated proxy interface. On an object built with new, those
 * methods touch only the fields; on a managed object, Realm's proxy subclass overrides them to use
 * the stored row. The constructor first attaches that proxy to its Realm context, so code should
 * go through the accessors rather than the public fields.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.com_tornebex_office_bean_home_ServiceBeanRealmProxyInterface;
import io.realm.annotations.RealmClass;

@RealmClass
public class ServiceBean implements RealmModel, com_tornebex_office_bean_home_ServiceBeanRealmProxyInterface {
    /**
     * On a fresh unmanaged instance the String fields are null. Each field is mirrored by a
     * realmGet$/realmSet$ pair further down, which Realm's generated interface requires.
     */
    public String id;
    public String name;
    public String code;
    public String details;
    public String serviceTypeId;
    public String serviceTypeIdPicture;
    public String serviceTypeIdLabel;
    /**
     * status is a String here, while SubareaBean stores status as an int and type as a String.
     * Moving these values between the two classes therefore needs a conversion, not a plain copy.
     */
    public String status;
    /**
     * type, level and recommendFlag are ints, so they read as 0 until they are set.
     */
    public int type;
    public String imageUrl;
    public int level;
    public int recommendFlag;
    public String paramname;
    public String url;

    /**
     * For an instance built with new, the instanceof test fails and the constructor does nothing.
     * For Realm's proxy subclass it injects the Realm context, which the overridden accessors need
     * before they can read or write the stored row.
     */
    public ServiceBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$recommendFlag so a managed proxy answers from the database. An
     * unmanaged object just returns the field, which is 0 if it was never set.
     */
    public int getRecommendFlag() {
        return realmGet$recommendFlag();
    }

    public void setRecommendFlag(int recommendFlag) {
        this.realmSet$recommendFlag(recommendFlag);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        this.realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        this.realmSet$code(code);
    }

    public String getDetails() {
        return realmGet$details();
    }

    public void setDetails(String details) {
        this.realmSet$details(details);
    }

    public String getServiceTypeId() {
        return realmGet$serviceTypeId();
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.realmSet$serviceTypeId(serviceTypeId);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        // On a managed proxy the value is written to the database and needs an active Realm write
        // transaction. On an unmanaged object the value, even null, is simply stored in the field.
        this.realmSet$status(status);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        this.realmSet$type(type);
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public void setImageUrl(String imageUrl) {
        this.realmSet$imageUrl(imageUrl);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        this.realmSet$level(level);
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
        // Written without the this. prefix, with the same effect as the other setters: a proxy's
        // override still receives the call.
        realmSet$serviceTypeIdPicture(serviceTypeIdPicture);
    }

    /**
     * Each realmGet$/realmSet$ below implements the generated proxy interface. Realm's proxy
     * subclass overrides every one, so these plain field reads and writes apply only to unmanaged
     * objects.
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
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String value) {
        code = value;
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
    public String realmGet$serviceTypeId() {
        return serviceTypeId;
    }

    @Override
    public void realmSet$serviceTypeId(String value) {
        serviceTypeId = value;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String value) {
        status = value;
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
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String value) {
        imageUrl = value;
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
        // Adding a persisted field extends the generated interface, so a pair like this must be
        // added too, along with a getter and setter that call it.
        serviceTypeIdPicture = value;
    }
}
