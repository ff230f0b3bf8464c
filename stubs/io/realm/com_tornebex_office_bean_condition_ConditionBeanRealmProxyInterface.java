// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.condition.ConditionBean.
package io.realm;

import com.tornebex.office.bean.condition.*;

import com.tornebex.office.bean.NeighborhoodBean;
import com.tornebex.office.bean.RegionBean;

public interface com_tornebex_office_bean_condition_ConditionBeanRealmProxyInterface {
    RegionBean realmGet$region();
    void realmSet$region(RegionBean region);
    RealmList realmGet$area();
    void realmSet$area(RealmList area);
    NeighborhoodBean realmGet$neighborhood();
    void realmSet$neighborhood(NeighborhoodBean neighborhood);
    RealmList realmGet$persontype();
    void realmSet$persontype(RealmList persontype);
}
