/*
 * Holds one image URL in a public field with no accessor; it is null until assigned.
 */
package com.tornebex.office.bean;

/**
 * 首页底图
 */
public class UnderPicsBean {

    public String imageUrl;
}
