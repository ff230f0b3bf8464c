/*
 * Holds one card entry as a Realm model, kept in HomeConfigBean's card list. All eight fields are
 * Strings. The getters and setters forward to realmGet$ and realmSet$ accessors. These read and
 * write the Java fields on an unmanaged instance, and a Realm proxy subclass overrides them for a
 * managed one.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_home_CardBeanRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class CardBean implements RealmModel, com_tornebex_office_bean_home_CardBeanRealmProxyInterface {

    public String cardname;
    public String url;
    public String imageurl;
    public String cardorg;
    public String carduse;
    /**
     * isused is a String rather than a boolean, so any test of it is a text comparison, and an
     * unset value is null, not false.
     */
    public String isused;
    public String grbh;
    public String paramname;

    /**
     * Only a Realm proxy subclass passes this check and has its object context injected; a card
     * built with new stays a plain unmanaged object.
     */
    public CardBean() {
        // Managed proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCardname() {
        return realmGet$cardname();
    }

    public String getCardorg() {
        return realmGet$cardorg();
    }

    public String getCarduse() {
        return realmGet$carduse();
    }

    public String getGrbh() {
        return realmGet$grbh();
    }

    public String getImageurl() {
        return realmGet$imageurl();
    }

    public String getIsused() {
        return realmGet$isused();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setCardname(String cardname) {
        realmSet$cardname(cardname);
    }

    public void setCardorg(String cardorg) {
        realmSet$cardorg(cardorg);
    }

    public void setCarduse(String carduse) {
        realmSet$carduse(carduse);
    }

    public void setGrbh(String grbh) {
        realmSet$grbh(grbh);
    }

    public void setImageurl(String imageurl) {
        realmSet$imageurl(imageurl);
    }

    public void setIsused(String isused) {
        realmSet$isused(isused);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * The paramname accessors sit after the other setters instead of in alphabetical order; they
     * forward in the same way as the rest.
     */
    public String getParamname() {
        return realmGet$paramname();
    }

    public void setParamname(String paramname) {
        realmSet$paramname(paramname);
    }

    /**
     * Unmanaged reads return the field itself; a Realm proxy overrides each realmGet$ to read from
     * its stored object.
     */
    @Override
    public String realmGet$cardname() {
        return cardname;
    }

    @Override
    public String realmGet$cardorg() {
        return cardorg;
    }

    @Override
    public String realmGet$carduse() {
        return carduse;
    }

    @Override
    public String realmGet$grbh() {
        return grbh;
    }

    @Override
    public String realmGet$imageurl() {
        return imageurl;
    }

    @Override
    public String realmGet$isused() {
        return isused;
    }

    @Override
    public String realmGet$paramname() {
        return paramname;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    /**
     * Assigns the argument as given, null included, with no check.
     */
    @Override
    public void realmSet$cardname(String cardname) {
        this.cardname = cardname;
    }

    @Override
    public void realmSet$cardorg(String cardorg) {
        this.cardorg = cardorg;
    }

    @Override
    public void realmSet$carduse(String carduse) {
        this.carduse = carduse;
    }

    @Override
    public void realmSet$grbh(String grbh) {
        this.grbh = grbh;
    }

    @Override
    public void realmSet$imageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    @Override
    public void realmSet$isused(String isused) {
        this.isused = isused;
    }

    @Override
    public void realmSet$paramname(String paramname) {
        this.paramname = paramname;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
