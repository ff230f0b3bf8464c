// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.condition.PersonTypeBean.
package io.realm;

import com.tornebex.office.bean.condition.*;

public interface com_tornebex_office_bean_condition_PersonTypeBeanRealmProxyInterface {
    String realmGet$code();
    void realmSet$code(String code);
    String realmGet$type();
    void realmSet$type(String type);
}
