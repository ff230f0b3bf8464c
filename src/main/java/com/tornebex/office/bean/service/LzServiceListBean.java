/*
 * Plain holder for one service entry: identity, display name and image, a type code, a link with
 * its level, and paramname. Every field is public and also has a getter. Numbers default to 0 and
 * strings to null until set.
 */
package com.tornebex.office.bean.service;

/**
 * 服务分类下的服务项
 */
public class LzServiceListBean {

    public String id;
    public String name;
    public String imageUrl;
    /** 3: 服务大厅, 其他: 打开 url */
    public int type;
    public String url;
    public int level;
    public String paramname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public String getParamname() {
        return paramname;
    }
}
