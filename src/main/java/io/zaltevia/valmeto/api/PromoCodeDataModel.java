/*
 * Serializable data for the promo code page: two display texts, the user name, the list of system
 * promo codes, the user's own promo code and an int promo type. The three string getters return an
 * empty string in place of null. The list, the user code object and the int are returned as
 * stored, so callers still need null checks on the list and on the code object.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class PromoCodeDataModel implements Serializable {
    private String promoCountText;
    private String promoText;
    private String userName;

    /**
     * Returned by getSysPromoCodes exactly as stored, so it may be null as well as empty, and
     * changes to the returned list change this object.
     */
    private List<SysPromoCodesModel> sysPromoCodes;
    private UserPromoCodeModel userPromoCode;
    /**
     * Reads 0 until setUserPromoType is called.
     */
    private int userPromoType;

    public String getPromoCountText() {
        // For example, data without a promoCountText makes this getter return "" rather than null.
        if (null == promoCountText){
            return "";
        }
        return promoCountText;
    }

    public String getPromoText() {
        if (null == promoText){
            return "";
        }
        return promoText;
    }

    public List<SysPromoCodesModel> getSysPromoCodes() {
        return sysPromoCodes;
    }

    public String getUserName() {
        if (null == userName){
            return "";
        }
        return userName;
    }

    public UserPromoCodeModel getUserPromoCode() {
        return userPromoCode;
    }

    public int getUserPromoType() {
        return userPromoType;
    }

    public void setPromoCountText(String promoCountText) {
        this.promoCountText = promoCountText;
    }

    public void setPromoText(String promoText) {
        this.promoText = promoText;
    }

    public void setSysPromoCodes(List<SysPromoCodesModel> sysPromoCodes) {
        this.sysPromoCodes = sysPromoCodes;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPromoCode(UserPromoCodeModel userPromoCode) {
        this.userPromoCode = userPromoCode;
    }

    public void setUserPromoType(int userPromoType) {
        this.userPromoType = userPromoType;
    }
}
