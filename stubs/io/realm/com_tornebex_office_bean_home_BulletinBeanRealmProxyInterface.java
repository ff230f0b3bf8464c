// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.home.BulletinBean.
package io.realm;

import com.tornebex.office.bean.home.*;

public interface com_tornebex_office_bean_home_BulletinBeanRealmProxyInterface {
    String realmGet$c_createdate();
    String realmGet$c_deploytime();
    String realmGet$i_cataid();
    String realmGet$i_id();
    String realmGet$i_webid();
    String realmGet$url();
    String realmGet$vc_attach();
    String realmGet$vc_author();
    String realmGet$vc_cataname();
    String realmGet$vc_content();
    String realmGet$vc_describe();
    String realmGet$vc_editor();
    String realmGet$vc_flash();
    String realmGet$vc_keyword();
    String realmGet$vc_media();
    String realmGet$vc_pic();
    String realmGet$vc_sectitle();
    String realmGet$vc_source();
    String realmGet$vc_thdtitle();
    String realmGet$vc_title();
    String realmGet$vc_userid();
    String realmGet$vc_webname();
    void realmSet$c_createdate(String c_createdate);
    void realmSet$c_deploytime(String c_deploytime);
    void realmSet$i_cataid(String i_cataid);
    void realmSet$i_id(String i_id);
    void realmSet$i_webid(String i_webid);
    void realmSet$url(String url);
    void realmSet$vc_attach(String vc_attach);
    void realmSet$vc_author(String vc_author);
    void realmSet$vc_cataname(String vc_cataname);
    void realmSet$vc_content(String vc_content);
    void realmSet$vc_describe(String vc_describe);
    void realmSet$vc_editor(String vc_editor);
    void realmSet$vc_flash(String vc_flash);
    void realmSet$vc_keyword(String vc_keyword);
    void realmSet$vc_media(String vc_media);
    void realmSet$vc_pic(String vc_pic);
    void realmSet$vc_sectitle(String vc_sectitle);
    void realmSet$vc_source(String vc_source);
    void realmSet$vc_thdtitle(String vc_thdtitle);
    void realmSet$vc_title(String vc_title);
    void realmSet$vc_userid(String vc_userid);
    void realmSet$vc_webname(String vc_webname);
}
