/*
 * Holds one banner entry as a Realm model: text fields, an image URL, a link URL, a parameter name
 * and two integers, kept by HomeConfigBean in its banner and bannerVideo lists. Each public getter
 * and setter forwards to the realmGet$ or realmSet$ accessor of the same field. On an unmanaged
 * instance those accessors just read and write the Java fields. A Realm proxy subclass overrides
 * them to read and write the stored object, so the forwarding lets one class serve both cases.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_home_BannerBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class BannerBean implements RealmModel, com_tornebex_office_bean_home_BannerBeanRealmProxyInterface {

    /**
     * On a managed instance Realm holds the values itself, so these public fields carry data only
     * while the object is unmanaged; the getters are the way to read either kind.
     */
    public String id;
    public String title;
    public String description;
    public String imageUrl;
    public String paramname;
    public String url;
    /**
     * sort and status are primitive ints, so a bean never given them reads 0 rather than null, and
     * that 0 cannot be told apart from an explicit 0.
     */
    public int sort;
    public int status;

    /**
     * A plain new BannerBean() fails the instanceof check and does nothing more; only a Realm
     * proxy subclass passes it and injects its object context here, before any accessor is called.
     */
    public BannerBean() {
        // Managed proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads go through realmGet$ instead of the field so that on a proxy the override answers from
     * the Realm, not from the unused Java field.
     */
    public String getDescription() {
        return realmGet$description();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public String getParamname() {
        return realmGet$paramname();
    }

    public int getSort() {
        return realmGet$sort();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public void setParamname(String paramname) {
        realmSet$paramname(paramname);
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * These bodies are only the unmanaged behaviour: each returns or assigns its own field with no
     * check, and a proxy subclass replaces every one of them.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$paramname() {
        return paramname;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$paramname(String paramname) {
        this.paramname = paramname;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
