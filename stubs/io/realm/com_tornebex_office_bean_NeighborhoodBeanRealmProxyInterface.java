// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.NeighborhoodBean.
package io.realm;

import com.tornebex.office.bean.*;

public interface com_tornebex_office_bean_NeighborhoodBeanRealmProxyInterface {
    String realmGet$regionCode();
    String realmGet$regionName();
    void realmSet$regionCode(String regionCode);
    void realmSet$regionName(String regionName);
}
