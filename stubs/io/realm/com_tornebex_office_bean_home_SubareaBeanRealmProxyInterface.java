// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.home.SubareaBean.
package io.realm;

import com.tornebex.office.bean.home.*;

public interface com_tornebex_office_bean_home_SubareaBeanRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$code();
    void realmSet$code(String value);
    String realmGet$serviceTypeId();
    void realmSet$serviceTypeId(String value);
    int realmGet$status();
    void realmSet$status(int value);
    String realmGet$type();
    void realmSet$type(String value);
    String realmGet$imageUrl();
    void realmSet$imageUrl(String value);
    int realmGet$level();
    void realmSet$level(int value);
    boolean realmGet$isNewRecord();
    void realmSet$isNewRecord(boolean value);
    int realmGet$recommendFlag();
    void realmSet$recommendFlag(int value);
    String realmGet$paramname();
    void realmSet$paramname(String value);
    String realmGet$url();
    void realmSet$url(String value);
    String realmGet$shortName();
    void realmSet$shortName(String value);
}
