// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.home.BannerBean.
package io.realm;

import com.tornebex.office.bean.home.*;

public interface com_tornebex_office_bean_home_BannerBeanRealmProxyInterface {
    String realmGet$description();
    String realmGet$id();
    String realmGet$imageUrl();
    String realmGet$paramname();
    int realmGet$sort();
    int realmGet$status();
    String realmGet$title();
    String realmGet$url();
    void realmSet$description(String description);
    void realmSet$id(String id);
    void realmSet$imageUrl(String imageUrl);
    void realmSet$paramname(String paramname);
    void realmSet$sort(int sort);
    void realmSet$status(int status);
    void realmSet$title(String title);
    void realmSet$url(String url);
}
