/*
 * Holds one news item as a plain object with no Realm storage. Every field is a String, including
 * identifiers and timestamps, and each getter and setter only reads or assigns its field. Nothing
 * is parsed, trimmed or validated, so instances keep exactly what was put into them, and any field
 * left unset reads as null.
 */
package com.tornebex.office.bean;

public class NewsBean {

  /**
   * paramname : info_service
   * vc_cataname : 工作动态
   * i_cataid : 45
   * i_webid : 24
   * vc_keyword : asdf
   * c_createdate : 2017-07-06 13:55:22
   * i_id : 53569
   */
  public String paramname;
  public String vc_cataname;
  /**
   * i_cataid, i_webid and i_id hold numeric-looking values as text. Sorting by them compares
   * characters, not numbers: "9" sorts after "10" because '9' is greater than '1'. Parse them
   * before comparing.
   */
  public String i_cataid;
  public String i_webid;
  public String vc_webname;
  public String url;
  public String vc_keyword;
  /**
   * c_createdate and c_deploytime are kept as text. Because the sample has the fixed
   * year-month-day hour:minute:second layout with zero padding, text order matches time order only
   * while every value keeps that same layout.
   */
  public String c_createdate;
  public String i_id;
  public String vc_title;
  public String c_deploytime;
  public String vc_sectitle;
  public String vc_thdtitle;
  /**
   * vc_pic, vc_flash, vc_media and vc_attach are plain Strings with no structure imposed here, so
   * any splitting or URL handling belongs to the caller.
   */
  public String vc_pic;
  public String vc_flash;
  public String vc_media;
  public String vc_source;
  public String vc_author;
  public String vc_userid;
  public String vc_describe;
  /**
   * vc_content is stored exactly as received, with no escaping or stripping, so whatever renders
   * it must handle its markup itself.
   */
  public String vc_content;
  public String vc_editor;
  public String vc_attach;

  public String getParamname() {
    return paramname;
  }

  public void setParamname(String paramname) {
    this.paramname = paramname;
  }

  public String getVc_cataname() {
    return vc_cataname;
  }

  public void setVc_cataname(String vc_cataname) {
    this.vc_cataname = vc_cataname;
  }

  public String getI_cataid() {
    return i_cataid;
  }

  public void setI_cataid(String i_cataid) {
    this.i_cataid = i_cataid;
  }

  public String getI_webid() {
    return i_webid;
  }

  public void setI_webid(String i_webid) {
    this.i_webid = i_webid;
  }

  public String getVc_webname() {
    return vc_webname;
  }

  public void setVc_webname(String vc_webname) {
    this.vc_webname = vc_webname;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getVc_keyword() {
    return vc_keyword;
  }

  public void setVc_keyword(String vc_keyword) {
    this.vc_keyword = vc_keyword;
  }

  public String getC_createdate() {
    return c_createdate;
  }

  public void setC_createdate(String c_createdate) {
    this.c_createdate = c_createdate;
  }

  /**
   * This returns the String form of i_id; callers that need a number must convert it and handle a
   * null or non-numeric value.
   */
  public String getI_id() {
    return i_id;
  }

  public void setI_id(String i_id) {
    this.i_id = i_id;
  }

  public String getVc_title() {
    return vc_title;
  }

  public void setVc_title(String vc_title) {
    this.vc_title = vc_title;
  }

  public String getC_deploytime() {
    return c_deploytime;
  }

  public void setC_deploytime(String c_deploytime) {
    this.c_deploytime = c_deploytime;
  }

  public String getVc_sectitle() {
    return vc_sectitle;
  }

  public void setVc_sectitle(String vc_sectitle) {
    this.vc_sectitle = vc_sectitle;
  }

  public String getVc_thdtitle() {
    return vc_thdtitle;
  }

  public void setVc_thdtitle(String vc_thdtitle) {
    this.vc_thdtitle = vc_thdtitle;
  }

  public String getVc_pic() {
    return vc_pic;
  }

  public void setVc_pic(String vc_pic) {
    this.vc_pic = vc_pic;
  }

  public String getVc_flash() {
    return vc_flash;
  }

  public void setVc_flash(String vc_flash) {
    this.vc_flash = vc_flash;
  }

  public String getVc_media() {
    return vc_media;
  }

  public void setVc_media(String vc_media) {
    this.vc_media = vc_media;
  }

  public String getVc_source() {
    return vc_source;
  }

  public void setVc_source(String vc_source) {
    this.vc_source = vc_source;
  }

  public String getVc_author() {
    return vc_author;
  }

  public void setVc_author(String vc_author) {
    this.vc_author = vc_author;
  }

  public String getVc_userid() {
    return vc_userid;
  }

  public void setVc_userid(String vc_userid) {
    this.vc_userid = vc_userid;
  }

  public String getVc_describe() {
    return vc_describe;
  }

  public void setVc_describe(String vc_describe) {
    this.vc_describe = vc_describe;
  }

  public String getVc_content() {
    return vc_content;
  }

  public void setVc_content(String vc_content) {
    this.vc_content = vc_content;
  }

  public String getVc_editor() {
    return vc_editor;
  }

  public void setVc_editor(String vc_editor) {
    this.vc_editor = vc_editor;
  }

  public String getVc_attach() {
    return vc_attach;
  }

  public void setVc_attach(String vc_attach) {
    // This assignment, like every setter in the class, takes null and leaves the field null.
    this.vc_attach = vc_attach;
  }
}
