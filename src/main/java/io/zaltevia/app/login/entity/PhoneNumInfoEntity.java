/*
 * Phone number plus a domestic-region flag; the two getters derive the area code and the full
 * dialable number from them.
 */
package io.zaltevia.app.login.entity;

/**
 * 手机号信息
 */
public class PhoneNumInfoEntity {
    /**
     * 手机号
     */
    public String mPhone = "";
    /**
     * 是否为国内
     */
    public boolean mDomesticRegion;

    /**
     * 手机号归属地码
     */
    public String areaCode = "";

    /**
     * 获取归属地码
     */
    public String getAreaCode() {
        // A domestic number always reports +86, whatever areaCode holds.
        return mDomesticRegion ? "+86" : areaCode;
    }

    public String getFullPhoneNum() {
        // Domestic numbers stay bare; otherwise areaCode is prefixed, so "+1" and "5550100" give
        // "+15550100", and an empty areaCode leaves just mPhone.
        return mDomesticRegion ? mPhone : areaCode + mPhone;
    }
}
