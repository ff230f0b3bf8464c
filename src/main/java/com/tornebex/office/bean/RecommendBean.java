/*
 * Pairs an int imag with a title. There is no no-argument constructor, so every instance is
 * created with both values.
 */
package com.tornebex.office.bean;

/**
 * 视圈 推荐类
 */
public class RecommendBean {

  public int imag;
  public String title;

  public RecommendBean(int imag, String title) {
    this.imag = imag;
    this.title = title;
  }

  public int getImag() {
    return imag;
  }

  public void setImag(int imag) {
    this.imag = imag;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
