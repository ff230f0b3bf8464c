/*
 * Plain holder for one service entry: an id, a name and a list of LzServiceListBean items, reached
 * through public fields or getters and setters that pass values through unchecked.
 */
package com.tornebex.office.bean.service;

import java.util.List;

public class ServiceBean {

    public String id;
    public String name;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show here.
     */
    public List<LzServiceListBean> lzServiceList;

    public String getId() {
        return id;
    }

    public List<LzServiceListBean> getLzServiceList() {
        return lzServiceList;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLzServiceList(List<LzServiceListBean> lzServiceList) {
        this.lzServiceList = lzServiceList;
    }

    public void setName(String name) {
        this.name = name;
    }

}
