package com.tornebex.office.bean;

import io.realm.internal.RealmObjectProxy;

import j.b.h0;
import j.b.j0;
import j.b.s0.f_2;
import j.b.v0;

import java.util.List;

/**
 * 街道
 */
@f_2
public class RegionBean implements j0, v0 {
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
   * The field and setter use the h0 type, but the getter exposes it only as List. Callers can read
   * through the getter but must pass an h0 to set it.
   */
  public h0<NeighborhoodBean> neighborhoods;

  /**
   * Only a RealmObjectProxy subclass runs this setup. On a plain instance neighborhoods stays null
   * until set, not empty.
   */
  public RegionBean() {
    // A managed proxy needs its Realm context set up on creation
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).a();
    }
  }

  /**
   * Returns whatever realmGet$ yields, which may be null on a plain instance. Callers should check
   * before iterating.
   */
  public List<NeighborhoodBean> getNeighborhoods() {
    return realmGet$neighborhoods();
  }

  public void setNeighborhoods(h0<NeighborhoodBean> neighborhoods) {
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
   * The raw h0 return type matches the overridden declaration. The element type is only enforced
   * through setNeighborhoods.
   */
  @Override
  public h0 realmGet$neighborhoods() {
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
  public void realmSet$neighborhoods(h0 neighborhoods) {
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
