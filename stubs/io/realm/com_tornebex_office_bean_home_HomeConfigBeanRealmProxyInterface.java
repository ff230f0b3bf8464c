// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.home.HomeConfigBean.
package io.realm;

import com.tornebex.office.bean.home.*;

public interface com_tornebex_office_bean_home_HomeConfigBeanRealmProxyInterface {
    RealmList<BannerBean> realmGet$banner();
    RealmList<BannerBean> realmGet$bannerVideo();
    RealmList<CardBean> realmGet$card();
    RealmList<BulletinBean> realmGet$infoPush();
    String realmGet$locationPic();
    String realmGet$noticeBackgroundPic();
    String realmGet$noticePic();
    RealmList<RecommendServiceBean> realmGet$recommendService();
    RealmList<ServiceBean> realmGet$service();
    RealmList<SubareaBean> realmGet$subarea();
    String realmGet$underColor();
    String realmGet$videoPic();
    void realmSet$banner(RealmList<BannerBean> banner);
    void realmSet$bannerVideo(RealmList<BannerBean> bannerVideo);
    void realmSet$card(RealmList<CardBean> card);
    void realmSet$infoPush(RealmList<BulletinBean> infoPush);
    void realmSet$locationPic(String locationPic);
    void realmSet$noticeBackgroundPic(String noticeBackgroundPic);
    void realmSet$noticePic(String noticePic);
    void realmSet$recommendService(RealmList<RecommendServiceBean> recommendService);
    void realmSet$service(RealmList<ServiceBean> service);
    void realmSet$subarea(RealmList<SubareaBean> subarea);
    void realmSet$underColor(String underColor);
    void realmSet$videoPic(String videoPic);
}
