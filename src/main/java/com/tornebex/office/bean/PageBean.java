/*
 * Holds one page of items of type T in list, which stays null until assigned.
 */
package com.tornebex.office.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageBean<T> {

    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
