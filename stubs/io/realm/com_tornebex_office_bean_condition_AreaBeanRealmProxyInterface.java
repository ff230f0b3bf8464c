// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.condition.AreaBean.
package io.realm;

import com.tornebex.office.bean.condition.*;

public interface com_tornebex_office_bean_condition_AreaBeanRealmProxyInterface {
    String realmGet$REGION_CODE();
    void realmSet$REGION_CODE(String REGION_CODE);
    String realmGet$REGION_NAME();
    void realmSet$REGION_NAME(String REGION_NAME);
    RealmList realmGet$ORG();
    void realmSet$ORG(RealmList ORG);
}
