/*
 * Holds the VIP status shown to a book-module user: the text for the open-VIP button, the user's
 * role from HDUserManager and the text for the VIP time. It is Serializable, so all three fields
 * travel with it.
 */
package io.zaltevia.valmeto.module.book.user;

import io.zaltevia.baselibrary.user.HDUserManager;

import java.io.Serializable;

public class FDVipStatusModel implements Serializable {

    /**
     * 用户开通VIP按钮文案
     */
    private String openVipBtnText;

    /**
     * 用户角色
     */
    private HDUserManager.UserRoleEnum userRole;

    /**
     * 用户VIP时间文案
     */
    private String vipTimeText;

    /**
     * A null field reads back as an empty string, so callers never get null here. getUserRole has
     * no such fallback and can return null.
     */
    public String getOpenVipBtnText() {
        return openVipBtnText == null ? "" : openVipBtnText;
    }

    public HDUserManager.UserRoleEnum getUserRole() {
        return userRole;
    }

    public String getVipTimeText() {
        return vipTimeText == null ? "" : vipTimeText;
    }

    public void setOpenVipBtnText(String openVipBtnText) {
        this.openVipBtnText = openVipBtnText;
    }

    public void setUserRole(HDUserManager.UserRoleEnum userRole) {
        this.userRole = userRole;
    }

    public void setVipTimeText(String vipTimeText) {
        this.vipTimeText = vipTimeText;
    }
}
