// Stand-in for the interface that Realm's annotation processor generates for com.tornebex.office.bean.AccountInfoBean.
package io.realm;

import com.tornebex.office.bean.*;

public interface com_tornebex_office_bean_AccountInfoBeanRealmProxyInterface {
    String realmGet$corpCertKey();
    String realmGet$corpCertNum();
    String realmGet$corpCertType();
    String realmGet$corpName();
    String realmGet$corpType();
    String realmGet$dataSource();
    String realmGet$isReal();
    String realmGet$loginName();
    String realmGet$papernumber();
    String realmGet$realLvl();
    String realmGet$realWay();
    String realmGet$tokenNo();
    String realmGet$userBirthday();
    String realmGet$userCertEffDate();
    String realmGet$userCertExpDate();
    String realmGet$userCertKey();
    String realmGet$userCertNum();
    String realmGet$userCertType();
    String realmGet$userEdu();
    String realmGet$userMail();
    String realmGet$userMobile();
    String realmGet$userName();
    String realmGet$userNation();
    String realmGet$userSex();
    String realmGet$userType();
    String realmGet$userWork();
    void realmSet$corpCertKey(String corpCertKey);
    void realmSet$corpCertNum(String corpCertNum);
    void realmSet$corpCertType(String corpCertType);
    void realmSet$corpName(String corpName);
    void realmSet$corpType(String corpType);
    void realmSet$dataSource(String dataSource);
    void realmSet$isReal(String isReal);
    void realmSet$loginName(String loginName);
    void realmSet$papernumber(String papernumber);
    void realmSet$realLvl(String realLvl);
    void realmSet$realWay(String realWay);
    void realmSet$tokenNo(String tokenNo);
    void realmSet$userBirthday(String userBirthday);
    void realmSet$userCertEffDate(String userCertEffDate);
    void realmSet$userCertExpDate(String userCertExpDate);
    void realmSet$userCertKey(String userCertKey);
    void realmSet$userCertNum(String userCertNum);
    void realmSet$userCertType(String userCertType);
    void realmSet$userEdu(String userEdu);
    void realmSet$userMail(String userMail);
    void realmSet$userMobile(String userMobile);
    void realmSet$userName(String userName);
    void realmSet$userNation(String userNation);
    void realmSet$userSex(String userSex);
    void realmSet$userType(String userType);
    void realmSet$userWork(String userWork);
}
