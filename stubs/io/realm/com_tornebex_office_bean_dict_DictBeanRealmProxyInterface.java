// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.dict.DictBean.
package io.realm;

import com.tornebex.office.bean.dict.*;

public interface com_tornebex_office_bean_dict_DictBeanRealmProxyInterface {
    RealmList realmGet$documentType();
    void realmSet$documentType(RealmList documentType);
    RealmList realmGet$paperstype();
    void realmSet$paperstype(RealmList paperstype);
    RealmList realmGet$nation();
    void realmSet$nation(RealmList nation);
    RealmList realmGet$legalmanType();
    void realmSet$legalmanType(RealmList legalmanType);
    RealmList realmGet$legalCertType();
    void realmSet$legalCertType(RealmList legalCertType);
    String realmGet$csphone();
    void realmSet$csphone(String csphone);
}
