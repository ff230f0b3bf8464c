// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.condition.ORGBean.
package io.realm;

import com.tornebex.office.bean.condition.*;

public interface com_tornebex_office_bean_condition_ORGBeanRealmProxyInterface {
    String realmGet$REGION_CODE();
    void realmSet$REGION_CODE(String REGION_CODE);
    String realmGet$REGION_NAME();
    void realmSet$REGION_NAME(String REGION_NAME);
    String realmGet$ORG_CODE();
    void realmSet$ORG_CODE(String ORG_CODE);
    String realmGet$ORG_NAME();
    void realmSet$ORG_NAME(String ORG_NAME);
    int realmGet$COUNT();
    void realmSet$COUNT(int COUNT);
}
