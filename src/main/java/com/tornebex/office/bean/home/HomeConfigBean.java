/*
 * Holds a home configuration as a Realm model. It has five String values for pictures and a
 * colour, plus seven RealmList fields that tie in the other beans, such as BannerBean for both
 * banner and bannerVideo, CardBean for card and BulletinBean for infoPush. Getters and setters
 * forward to realmGet$ and realmSet$ accessors. On an unmanaged instance these hand back and store
 * the field references, and a Realm proxy subclass overrides them so a managed object reads its
 * lists and values from the Realm.
 */
package com.tornebex.office.bean.home;

import io.realm.internal.RealmObjectProxy;

import io.realm.com_tornebex_office_bean_home_HomeConfigBeanRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class HomeConfigBean implements RealmModel, com_tornebex_office_bean_home_HomeConfigBeanRealmProxyInterface {

    public String noticePic;
    public String locationPic;
    public String noticeBackgroundPic;
    public String videoPic;
    /**
     * underColor is a String; no colour parsing happens here, so a malformed value is only found
     * by whatever code reads it.
     */
    public String underColor;
    /**
     * On a bean created with new, every RealmList field is null until its setter runs, so code
     * reading an unmanaged instance must handle null lists, not just empty ones.
     */
    public RealmList<BannerBean> banner;
    public RealmList<RecommendServiceBean> recommendService;
    /**
     * bannerVideo reuses BannerBean, so one class describes the items of both lists, and a change
     * to BannerBean affects both.
     */
    public RealmList<BannerBean> bannerVideo;
    public RealmList<ServiceBean> service;
    public RealmList<CardBean> card;
    public RealmList<BulletinBean> infoPush;
    public RealmList<SubareaBean> subarea;

    /**
     * A configuration built with new fails the instanceof check and stays unmanaged; only a Realm
     * proxy subclass gets its object context injected here.
     */
    public HomeConfigBean() {
        // Managed proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getNoticePic() {
        return realmGet$noticePic();
    }

    public void setNoticePic(String noticePic) {
        realmSet$noticePic(noticePic);
    }

    public String getLocationPic() {
        return realmGet$locationPic();
    }

    public void setLocationPic(String locationPic) {
        realmSet$locationPic(locationPic);
    }

    public String getNoticeBackgroundPic() {
        return realmGet$noticeBackgroundPic();
    }

    public void setNoticeBackgroundPic(String noticeBackgroundPic) {
        realmSet$noticeBackgroundPic(noticeBackgroundPic);
    }

    public String getVideoPic() {
        return realmGet$videoPic();
    }

    public void setVideoPic(String videoPic) {
        realmSet$videoPic(videoPic);
    }

    public String getUnderColor() {
        return realmGet$underColor();
    }

    public void setUnderColor(String underColor) {
        realmSet$underColor(underColor);
    }


    /**
     * On an unmanaged instance this returns the field itself, not a copy, so adding to or clearing
     * the returned list changes this bean's banner list directly.
     */
    public RealmList<BannerBean> getBanner() {
        return realmGet$banner();
    }

    /**
     * Stores the caller's list reference, so on an unmanaged instance later changes the caller
     * makes to that list show up here too.
     */
    public void setBanner(RealmList<BannerBean> banner) {
        realmSet$banner(banner);
    }

    public RealmList<RecommendServiceBean> getRecommendService() {
        return realmGet$recommendService();
    }

    public void setRecommendService(RealmList<RecommendServiceBean> recommendService) {
        realmSet$recommendService(recommendService);
    }

    public RealmList<BannerBean> getBannerVideo() {
        return realmGet$bannerVideo();
    }

    public void setBannerVideo(RealmList<BannerBean> bannerVideo) {
        realmSet$bannerVideo(bannerVideo);
    }

    public RealmList<ServiceBean> getService() {
        return realmGet$service();
    }

    public void setService(RealmList<ServiceBean> service) {
        realmSet$service(service);
    }

    public RealmList<CardBean> getCard() {
        return realmGet$card();
    }

    public void setCard(RealmList<CardBean> card) {
        realmSet$card(card);
    }

    public RealmList<BulletinBean> getInfoPush() {
        return realmGet$infoPush();
    }

    public void setInfoPush(RealmList<BulletinBean> infoPush) {
        realmSet$infoPush(infoPush);
    }

    public RealmList<SubareaBean> getSubarea() {
        return realmGet$subarea();
    }

    public void setSubarea(RealmList<SubareaBean> subarea) {
        realmSet$subarea(subarea);
    }

    /**
     * The realmGet$ accessors are in alphabetical order, mixing list and String fields; each
     * returns its field unchanged.
     */
    @Override
    public RealmList<BannerBean> realmGet$banner() {
        return banner;
    }

    @Override
    public RealmList<BannerBean> realmGet$bannerVideo() {
        return bannerVideo;
    }

    @Override
    public RealmList<CardBean> realmGet$card() {
        return card;
    }

    @Override
    public RealmList<BulletinBean> realmGet$infoPush() {
        return infoPush;
    }

    @Override
    public String realmGet$locationPic() {
        return locationPic;
    }

    @Override
    public String realmGet$noticeBackgroundPic() {
        return noticeBackgroundPic;
    }

    @Override
    public String realmGet$noticePic() {
        return noticePic;
    }

    @Override
    public RealmList<RecommendServiceBean> realmGet$recommendService() {
        return recommendService;
    }

    @Override
    public RealmList<ServiceBean> realmGet$service() {
        return service;
    }

    @Override
    public RealmList<SubareaBean> realmGet$subarea() {
        return subarea;
    }

    @Override
    public String realmGet$underColor() {
        return underColor;
    }

    @Override
    public String realmGet$videoPic() {
        return videoPic;
    }

    /**
     * Each realmSet$ assigns the argument as given; passing null leaves the field null, with no
     * check.
     */
    @Override
    public void realmSet$banner(RealmList<BannerBean> banner) {
        this.banner = banner;
    }

    @Override
    public void realmSet$bannerVideo(RealmList<BannerBean> bannerVideo) {
        this.bannerVideo = bannerVideo;
    }

    @Override
    public void realmSet$card(RealmList<CardBean> card) {
        this.card = card;
    }

    @Override
    public void realmSet$infoPush(RealmList<BulletinBean> infoPush) {
        this.infoPush = infoPush;
    }

    @Override
    public void realmSet$locationPic(String locationPic) {
        this.locationPic = locationPic;
    }

    @Override
    public void realmSet$noticeBackgroundPic(String noticeBackgroundPic) {
        this.noticeBackgroundPic = noticeBackgroundPic;
    }

    @Override
    public void realmSet$noticePic(String noticePic) {
        this.noticePic = noticePic;
    }

    @Override
    public void realmSet$recommendService(RealmList<RecommendServiceBean> recommendService) {
        this.recommendService = recommendService;
    }

    @Override
    public void realmSet$service(RealmList<ServiceBean> service) {
        this.service = service;
    }

    @Override
    public void realmSet$subarea(RealmList<SubareaBean> subarea) {
        this.subarea = subarea;
    }

    @Override
    public void realmSet$underColor(String underColor) {
        this.underColor = underColor;
    }

    @Override
    public void realmSet$videoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
