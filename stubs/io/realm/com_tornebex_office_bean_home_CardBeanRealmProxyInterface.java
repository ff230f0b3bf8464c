// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.home.CardBean.
package io.realm;

import com.tornebex.office.bean.home.*;

public interface com_tornebex_office_bean_home_CardBeanRealmProxyInterface {
    String realmGet$cardname();
    String realmGet$cardorg();
    String realmGet$carduse();
    String realmGet$grbh();
    String realmGet$imageurl();
    String realmGet$isused();
    String realmGet$paramname();
    String realmGet$url();
    void realmSet$cardname(String cardname);
    void realmSet$cardorg(String cardorg);
    void realmSet$carduse(String carduse);
    void realmSet$grbh(String grbh);
    void realmSet$imageurl(String imageurl);
    void realmSet$isused(String isused);
    void realmSet$paramname(String paramname);
    void realmSet$url(String url);
}
