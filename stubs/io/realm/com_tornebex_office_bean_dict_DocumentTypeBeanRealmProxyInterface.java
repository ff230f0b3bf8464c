// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.dict.DocumentTypeBean.
package io.realm;

import com.tornebex.office.bean.dict.*;

public interface com_tornebex_office_bean_dict_DocumentTypeBeanRealmProxyInterface {
    String realmGet$code();
    void realmSet$code(String code);
    String realmGet$name();
    void realmSet$name(String name);
}
