/*
 * Stores one region code and name as a Realm model. RegionBean holds these as the elements of its
 * neighborhoods RealmList. As with the other Realm beans, access should go through the getters and
 * setters so managed proxies read from the database.
 */
package com.tornebex.office.bean;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_NeighborhoodBeanRealmProxyInterface;

/**
 * 居委会街道／居委会信息
 */
@RealmClass
public class NeighborhoodBean implements RealmModel, com_tornebex_office_bean_NeighborhoodBeanRealmProxyInterface {
  /**
   * regionCode : "330121028002"
   * regionName : "绿艺居民区"
   */
  public String regionCode;
  /**
   * There is no primary key, so Realm accepts any number of identical code and name pairs.
   */
  public String regionName;

  /**
   * A bean built with new is unmanaged and starts with both fields null.
   */
  public NeighborhoodBean() {
    // A managed proxy needs its Realm context set up on creation
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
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

  @Override
  public String realmGet$regionCode() {
    return regionCode;
  }

  @Override
  public String realmGet$regionName() {
    return regionName;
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
