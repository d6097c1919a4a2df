/*
 * Carries a share record as a BaseResponseModel: three text lines, a user name, a join-days
 * string, a promotion count, a promotion text, a QR code URL and a user promotion type. All access
 * is through plain getters and setters with no defaults or checks. Strings stay null and ints stay
 * 0 until they are set or filled from a response.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/****************************************
 * 功能说明:分享记录实体
 ***************************************/
public class ShareRecordModel extends BaseResponseModel {
  private String firstLine;
  private String joinDaysStr;
  /**
   * promoCount and promoCountStr are stored apart, and nothing here keeps them in step, so a
   * caller showing one should not assume it matches the other.
   */
  private int promoCount;
  private String promoCountStr;
  private String promoText;
  private String qrCodeUrl;
  private String secondLine;
  private String thirdLine;
  private String userName;
  /**
   * Kept as the raw int received, and no constant here gives its values meaning.
   */
  private int userPromoType;

  public String getFirstLine() {
    return firstLine;
  }

  public String getJoinDaysStr() {
    return joinDaysStr;
  }

  public int getPromoCount() {
    return promoCount;
  }

  public String getPromoCountStr() {
    return promoCountStr;
  }

  public String getPromoText() {
    return promoText;
  }

  public String getQrCodeUrl() {
    return qrCodeUrl;
  }

  public String getSecondLine() {
    return secondLine;
  }

  public String getThirdLine() {
    return thirdLine;
  }

  public String getUserName() {
    return userName;
  }

  public int getUserPromoType() {
    return userPromoType;
  }

  public void setFirstLine(String firstLine) {
    this.firstLine = firstLine;
  }

  public void setJoinDaysStr(String joinDaysStr) {
    this.joinDaysStr = joinDaysStr;
  }

  public void setPromoCount(int promoCount) {
    this.promoCount = promoCount;
  }

  public void setPromoCountStr(String promoCountStr) {
    this.promoCountStr = promoCountStr;
  }

  public void setPromoText(String promoText) {
    this.promoText = promoText;
  }

  public void setQrCodeUrl(String qrCodeUrl) {
    this.qrCodeUrl = qrCodeUrl;
  }

  public void setSecondLine(String secondLine) {
    this.secondLine = secondLine;
  }

  public void setThirdLine(String thirdLine) {
    this.thirdLine = thirdLine;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserPromoType(int userPromoType) {
    this.userPromoType = userPromoType;
  }
}
