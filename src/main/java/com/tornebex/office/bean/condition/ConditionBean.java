/*
 * Realm model holding one set of query conditions: a single region, a list of chosen areas, a
 * single neighborhood and a list of population types. Callers use the public getters and setters,
 * which delegate to the realmGet$/realmSet$ accessors; in this class those only read and write the
 * public fields, so any field left unset stays null. Unlike the condition leaf beans it has no
 * @Ignore select flag, so every field here is persisted.
 */
package com.tornebex.office.bean.condition;

import com.tornebex.office.bean.NeighborhoodBean;
import com.tornebex.office.bean.RegionBean;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_tornebex_office_bean_condition_ConditionBeanRealmProxyInterface;

import java.util.List;

/**
 * 查询条件
 */
@RealmClass
public class ConditionBean implements RealmModel, com_tornebex_office_bean_condition_ConditionBeanRealmProxyInterface {

    public RegionBean region; // 所辖区域
    public RealmList<AreaBean> area ; // 地区
    public NeighborhoodBean neighborhood; // 小区
    /**
     * The field name is lower-case persontype while the public accessors are
     * getPersonType/setPersonType; the realmGet$/realmSet$ pair follows the field name.
     */
    public RealmList<PersonTypeBean> persontype ; // 人群

    public ConditionBean() {
        // Realm proxies set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RegionBean getRegion() {
        return realmGet$region();
    }

    public void setRegion(RegionBean region) {
        realmSet$region(region);
    }

    /**
     * The returned list is the stored RealmList itself, not a copy; null if area was never set.
     */
    public List<AreaBean> getArea() {
        return realmGet$area();
    }

    public void setArea(RealmList<AreaBean> area) {
        realmSet$area(area);
    }

    public NeighborhoodBean getNeighborhood() {
        return realmGet$neighborhood();
    }

    public void setNeighborhood(NeighborhoodBean neighborhood) {
        realmSet$neighborhood(neighborhood);
    }

    /**
     * Returns the stored RealmList typed as List, the same object the field holds, so edits made
     * through it reach this condition; null until setPersonType is called.
     */
    public List<PersonTypeBean> getPersonType() {
        return realmGet$persontype();
    }

    public void setPersonType(RealmList<PersonTypeBean> persontype) {
        realmSet$persontype(persontype);
    }

    @Override
    public RegionBean realmGet$region() {
        return region;
    }

    @Override
    public void realmSet$region(RegionBean region) {
        this.region = region;
    }

    @Override
    public RealmList realmGet$area() {
        return area;
    }

    @Override
    public void realmSet$area(RealmList area) {
        this.area = area;
    }

    @Override
    public NeighborhoodBean realmGet$neighborhood() {
        return neighborhood;
    }

    @Override
    public void realmSet$neighborhood(NeighborhoodBean neighborhood) {
        this.neighborhood = neighborhood;
    }

    @Override
    public RealmList realmGet$persontype() {
        return persontype;
    }

    @Override
    public void realmSet$persontype(RealmList persontype) {
        this.persontype = persontype;
    }
}
