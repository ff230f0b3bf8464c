/*
 * Carries the result of an update check: an integer version, a display versionName, a flag, a log
 * text and a download url. It is a plain object with no Realm storage. The int fields start at 0
 * and the Strings at null until set.
 */
package com.tornebex.office.bean;

public class CheckUpdateBean {

  /**
   * deviceType : 1
   * updateFlag : 1
   * updateLog : 主要更新内容
   * version : 22
   * versionName : 2.4.0
   */

  public int deviceType;
  public int updateFlag;
  public String updateLog;
  public String url;
  public int version;
  public String versionName;

  public int getDeviceType() {
    return deviceType;
  }

  public int getUpdateFlag() {
    return updateFlag;
  }

  public String getUpdateLog() {
    return updateLog;
  }

  public String getUrl() {
    return url;
  }

  /**
   * version is an int, so newer or older can be decided by a numeric comparison; versionName is
   * only text for display.
   */
  public int getVersion() {
    return version;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public void setUpdateFlag(int updateFlag) {
    this.updateFlag = updateFlag;
  }

  public void setUpdateLog(String updateLog) {
    this.updateLog = updateLog;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }
}
