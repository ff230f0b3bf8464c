package com.tornebex.office.bean;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_RegionBeanRealmProxyInterface;

import java.util.List;

/**
 * 街道
 */
@RealmClass
public class RegionBean implements RealmModel, com_tornebex_office_bean_RegionBeanRealmProxyInterface {
  /**
   * neighborhoods : [{"regionCode":"330121028001","regionName":"卓轩苑居民区"},{"regionCode":"330121028002","regionName":"绿艺居民区"},{"regionCode":"330121028003","regionName":"绿都居民区"},{"regionCode":"330121028004","regionName":"金顺居民区"},{"regionCode":"330121028005","regionName":"爽南居民区"},{"regionCode":"330121028006","regionName":"陆岙居民区"},{"regionCode":"330121028007","regionName":"岙东居民区"},{"regionCode":"330121028008","regionName":"花园居民区"},{"regionCode":"330121028009","regionName":"垄头居民区"}]
   * regionCode : 330121028
   * regionName : 奥体街道
   */
  public String regionCode;
  /**
   * The sample shows each neighborhood code as this street code with three digits appended. For
   * example, 330121028 plus 001 gives 330121028001.
   */
  public String regionName;
  /**
   * The field and setter use the RealmList type, but the getter exposes it only as List. Callers can read
   * through the getter but must pass an RealmList to set it.
   */
  public RealmList<NeighborhoodBean> neighborhoods;

  /**
   * Only a RealmObjectProxy subclass runs this setup. On a plain instance neighborhoods stays null
   * until set, not empty.
   */
  public RegionBean() {
    // A managed proxy needs its Realm context set up on creation
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Returns whatever realmGet$ yields, which may be null on a plain instance. Callers should check
   * before iterating.
   */
  public List<NeighborhoodBean> getNeighborhoods() {
    return realmGet$neighborhoods();
  }

  public void setNeighborhoods(RealmList<NeighborhoodBean> neighborhoods) {
    realmSet$neighborhoods(neighborhoods);
  }

  public String getRegionCode() {
    return realmGet$regionCode();
  }

  public void setRegionCode(String regionCode) {
    realmSet$regionCode(regionCode);
  }

  public String getRegionName() {
    return realmGet$regionName();
  }

  public void setRegionName(String regionName) {
    realmSet$regionName(regionName);
  }

  /**
   * The raw RealmList return type matches the overridden declaration. The element type is only enforced
   * through setNeighborhoods.
   */
  @Override
  public RealmList realmGet$neighborhoods() {
    return neighborhoods;
  }

  @Override
  public String realmGet$regionCode() {
    return regionCode;
  }

  @Override
  public String realmGet$regionName() {
    return regionName;
  }

  @Override
  public void realmSet$neighborhoods(RealmList neighborhoods) {
    this.neighborhoods = neighborhoods;
  }

  @Override
  public void realmSet$regionCode(String regionCode) {
    this.regionCode = regionCode;
  }

  @Override
  public void realmSet$regionName(String regionName) {
    this.regionName = regionName;
  }
}
