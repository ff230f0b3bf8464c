/*
 * Holds one account record as a Realm model, keyed by userCertNum, with every other value kept as
 * a nullable String. The public getX/setX methods never touch the fields directly; they go through
 * the realmGet$/realmSet$ pair for that field. On an unmanaged instance those pairs read and write
 * the plain fields. On a managed instance, Realm's proxy subclass overrides them to read and write
 * the database. Code outside the class should therefore use the getters and setters rather than
 * the public fields, so the same calls work whether or not the object has been stored.
 */
package com.tornebex.office.bean;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_AccountInfoBeanRealmProxyInterface;

/**
 * The class implements RealmModel instead of extending RealmObject, so object-level helpers such
 * as isManaged or deleteFromRealm are reached through RealmObject's static methods, passing this
 * bean as the argument.
 */
@RealmClass
public class AccountInfoBean implements RealmModel, com_tornebex_office_bean_AccountInfoBeanRealmProxyInterface {
  /**
   * Realm allows at most one stored AccountInfoBean per userCertNum value. Inserting a second
   * object with the same value as a new object fails. An insert-or-update call replaces the stored
   * row that has that key instead.
   */
  @PrimaryKey public String userCertNum;
  /**
   * Apart from the key, no field has a default or a check, so each one reads as null until
   * something sets it.
   */
  public String userCertKey;
  public String userCertType;
  /**
   * The two certificate date fields and userBirthday are kept as plain text; nothing in this class
   * parses them or checks their format, so comparing them as dates is up to the caller.
   */
  public String userCertEffDate;
  public String userCertExpDate;
  public String tokenNo;
  public String userName;
  public String userType;
  public String userSex;
  public String userNation;
  public String userBirthday;
  public String userMail;
  public String userEdu;
  public String userWork;
  public String loginName;
  public String userMobile;
  public String dataSource;
  public String corpCertNum;
  public String corpCertKey;
  public String corpCertType;
  public String papernumber;
  /**
   * isReal is a String rather than a boolean, so tests against it must compare text values, and
   * null is a third possible state.
   */
  public String isReal;
  public String corpType;
  public String realLvl;
  public String realWay;
  public String corpName;

  /**
   * When the bean is built with new, it is not a proxy, so the branch is skipped and all fields
   * start as null. Only Realm-created instances enter the branch.
   */
  public AccountInfoBean() {
    // A managed proxy needs its Realm context set up on creation
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Each public accessor in this run is a one-line forward to its realmGet$ or realmSet$
   * counterpart. Adding a field therefore needs both the plain pair and the matching realm pair,
   * or the accessor will not compile.
   */
  public String getCorpCertKey() {
    return realmGet$corpCertKey();
  }

  public void setCorpCertKey(String corpCertKey) {
    realmSet$corpCertKey(corpCertKey);
  }

  public String getCorpCertNum() {
    return realmGet$corpCertNum();
  }

  public void setCorpCertNum(String corpCertNum) {
    realmSet$corpCertNum(corpCertNum);
  }

  public String getCorpCertType() {
    return realmGet$corpCertType();
  }

  public void setCorpCertType(String corpCertType) {
    realmSet$corpCertType(corpCertType);
  }

  public String getCorpName() {
    return realmGet$corpName();
  }

  public void setCorpName(String corpName) {
    realmSet$corpName(corpName);
  }

  public String getCorpType() {
    return realmGet$corpType();
  }

  public void setCorpType(String corpType) {
    realmSet$corpType(corpType);
  }

  public String getDataSource() {
    return realmGet$dataSource();
  }

  public void setDataSource(String dataSource) {
    realmSet$dataSource(dataSource);
  }

  public String getIsReal() {
    return realmGet$isReal();
  }

  public void setIsReal(String isReal) {
    realmSet$isReal(isReal);
  }

  public String getLoginName() {
    return realmGet$loginName();
  }

  public void setLoginName(String loginName) {
    realmSet$loginName(loginName);
  }

  public String getPapernumber() {
    return realmGet$papernumber();
  }

  public void setPapernumber(String papernumber) {
    realmSet$papernumber(papernumber);
  }

  public String getRealLvl() {
    return realmGet$realLvl();
  }

  public void setRealLvl(String realLvl) {
    realmSet$realLvl(realLvl);
  }

  public String getRealWay() {
    return realmGet$realWay();
  }

  public void setRealWay(String realWay) {
    realmSet$realWay(realWay);
  }

  public String getTokenNo() {
    return realmGet$tokenNo();
  }

  public void setTokenNo(String tokenNo) {
    realmSet$tokenNo(tokenNo);
  }

  public String getUserBirthday() {
    return realmGet$userBirthday();
  }

  public void setUserBirthday(String userBirthday) {
    realmSet$userBirthday(userBirthday);
  }

  public String getUserCertEffDate() {
    return realmGet$userCertEffDate();
  }

  public void setUserCertEffDate(String userCertEffDate) {
    realmSet$userCertEffDate(userCertEffDate);
  }

  public String getUserCertExpDate() {
    return realmGet$userCertExpDate();
  }

  public void setUserCertExpDate(String userCertExpDate) {
    realmSet$userCertExpDate(userCertExpDate);
  }

  public String getUserCertKey() {
    return realmGet$userCertKey();
  }

  public void setUserCertKey(String userCertKey) {
    realmSet$userCertKey(userCertKey);
  }

  public String getUserCertNum() {
    return realmGet$userCertNum();
  }

  /**
   * Realm does not let the primary key of a managed object change, so this setter is only usable
   * before the bean is stored.
   */
  public void setUserCertNum(String userCertNum) {
    realmSet$userCertNum(userCertNum);
  }

  public String getUserCertType() {
    return realmGet$userCertType();
  }

  public void setUserCertType(String userCertType) {
    realmSet$userCertType(userCertType);
  }

  public String getUserEdu() {
    return realmGet$userEdu();
  }

  public void setUserEdu(String userEdu) {
    realmSet$userEdu(userEdu);
  }

  public String getUserMail() {
    return realmGet$userMail();
  }

  public void setUserMail(String userMail) {
    realmSet$userMail(userMail);
  }

  public String getUserMobile() {
    return realmGet$userMobile();
  }

  public void setUserMobile(String userMobile) {
    realmSet$userMobile(userMobile);
  }

  public String getUserName() {
    return realmGet$userName();
  }

  public void setUserName(String userName) {
    realmSet$userName(userName);
  }

  public String getUserNation() {
    return realmGet$userNation();
  }

  public void setUserNation(String userNation) {
    realmSet$userNation(userNation);
  }

  public String getUserSex() {
    return realmGet$userSex();
  }

  public void setUserSex(String userSex) {
    realmSet$userSex(userSex);
  }

  public String getUserType() {
    return realmGet$userType();
  }

  public void setUserType(String userType) {
    realmSet$userType(userType);
  }

  public String getUserWork() {
    return realmGet$userWork();
  }

  public void setUserWork(String userWork) {
    realmSet$userWork(userWork);
  }

  /**
   * These overrides only return the backing field, which is what an unmanaged bean uses. A managed
   * proxy replaces each of them with a database read, so on a managed object the field itself need
   * not hold the stored value.
   */
  @Override
  public String realmGet$corpCertKey() {
    return corpCertKey;
  }

  @Override
  public String realmGet$corpCertNum() {
    return corpCertNum;
  }

  @Override
  public String realmGet$corpCertType() {
    return corpCertType;
  }

  @Override
  public String realmGet$corpName() {
    return corpName;
  }

  @Override
  public String realmGet$corpType() {
    return corpType;
  }

  @Override
  public String realmGet$dataSource() {
    return dataSource;
  }

  @Override
  public String realmGet$isReal() {
    return isReal;
  }

  @Override
  public String realmGet$loginName() {
    return loginName;
  }

  @Override
  public String realmGet$papernumber() {
    return papernumber;
  }

  @Override
  public String realmGet$realLvl() {
    return realLvl;
  }

  @Override
  public String realmGet$realWay() {
    return realWay;
  }

  @Override
  public String realmGet$tokenNo() {
    return tokenNo;
  }

  @Override
  public String realmGet$userBirthday() {
    return userBirthday;
  }

  @Override
  public String realmGet$userCertEffDate() {
    return userCertEffDate;
  }

  @Override
  public String realmGet$userCertExpDate() {
    return userCertExpDate;
  }

  @Override
  public String realmGet$userCertKey() {
    return userCertKey;
  }

  @Override
  public String realmGet$userCertNum() {
    return userCertNum;
  }

  @Override
  public String realmGet$userCertType() {
    return userCertType;
  }

  @Override
  public String realmGet$userEdu() {
    return userEdu;
  }

  @Override
  public String realmGet$userMail() {
    return userMail;
  }

  @Override
  public String realmGet$userMobile() {
    return userMobile;
  }

  @Override
  public String realmGet$userName() {
    return userName;
  }

  @Override
  public String realmGet$userNation() {
    return userNation;
  }

  @Override
  public String realmGet$userSex() {
    return userSex;
  }

  @Override
  public String realmGet$userType() {
    return userType;
  }

  @Override
  public String realmGet$userWork() {
    return userWork;
  }

  /**
   * On an unmanaged bean, each realmSet$ just assigns the field and needs no transaction. On a
   * managed proxy, Realm requires an open write transaction, and a call made outside one throws
   * IllegalStateException.
   */
  @Override
  public void realmSet$corpCertKey(String corpCertKey) {
    this.corpCertKey = corpCertKey;
  }

  @Override
  public void realmSet$corpCertNum(String corpCertNum) {
    this.corpCertNum = corpCertNum;
  }

  @Override
  public void realmSet$corpCertType(String corpCertType) {
    this.corpCertType = corpCertType;
  }

  @Override
  public void realmSet$corpName(String corpName) {
    this.corpName = corpName;
  }

  @Override
  public void realmSet$corpType(String corpType) {
    this.corpType = corpType;
  }

  @Override
  public void realmSet$dataSource(String dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public void realmSet$isReal(String isReal) {
    this.isReal = isReal;
  }

  @Override
  public void realmSet$loginName(String loginName) {
    this.loginName = loginName;
  }

  @Override
  public void realmSet$papernumber(String papernumber) {
    this.papernumber = papernumber;
  }

  @Override
  public void realmSet$realLvl(String realLvl) {
    this.realLvl = realLvl;
  }

  @Override
  public void realmSet$realWay(String realWay) {
    this.realWay = realWay;
  }

  @Override
  public void realmSet$tokenNo(String tokenNo) {
    this.tokenNo = tokenNo;
  }

  @Override
  public void realmSet$userBirthday(String userBirthday) {
    this.userBirthday = userBirthday;
  }

  @Override
  public void realmSet$userCertEffDate(String userCertEffDate) {
    this.userCertEffDate = userCertEffDate;
  }

  @Override
  public void realmSet$userCertExpDate(String userCertExpDate) {
    this.userCertExpDate = userCertExpDate;
  }

  @Override
  public void realmSet$userCertKey(String userCertKey) {
    this.userCertKey = userCertKey;
  }

  /**
   * This shares the restriction on setUserCertNum: it is only for beans that have not been stored
   * yet.
   */
  @Override
  public void realmSet$userCertNum(String userCertNum) {
    this.userCertNum = userCertNum;
  }

  @Override
  public void realmSet$userCertType(String userCertType) {
    this.userCertType = userCertType;
  }

  @Override
  public void realmSet$userEdu(String userEdu) {
    this.userEdu = userEdu;
  }

  @Override
  public void realmSet$userMail(String userMail) {
    this.userMail = userMail;
  }

  @Override
  public void realmSet$userMobile(String userMobile) {
    this.userMobile = userMobile;
  }

  @Override
  public void realmSet$userName(String userName) {
    this.userName = userName;
  }

  @Override
  public void realmSet$userNation(String userNation) {
    this.userNation = userNation;
  }

  @Override
  public void realmSet$userSex(String userSex) {
    this.userSex = userSex;
  }

  @Override
  public void realmSet$userType(String userType) {
    this.userType = userType;
  }

  /**
   * Like the other setters, this one accepts null, which clears the value rather than being
   * ignored.
   */
  @Override
  public void realmSet$userWork(String userWork) {
    this.userWork = userWork;
  }
}
