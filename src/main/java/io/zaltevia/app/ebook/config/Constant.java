/*
 * String keys for ebook state, each constant's value spelling its own name, so distinct names give
 * distinct keys.
 */
package io.zaltevia.app.ebook.config;

public class Constant {

    public static final String TOKEN = "TOKEN";

    public static final String USER_ID = "USER_ID";

    public static final String IS_LOGIN = "IS_LOGIN";

    public static final String IS_VIP = "IS_VIP";

    /**
     * The _STR keys are different strings from TOKEN, USER_ID, IS_LOGIN and IS_VIP, so a value
     * stored under one is not found under the other.
     */
    public static final String TOKEN_STR = "TOKEN_STR";

    public static final String USER_ID_STR = "USER_ID_STR";

    public static final String IS_LOGIN_STR = "IS_LOGIN_STR";

    public static final String IS_VIP_STR = "IS_VIP_STR";

    public static final String IS_FIRST_FIRST_PAGE_GUIDE = "IS_FIRST_FIRST_PAGE_GUIDE";

    public static final String IS_FIRST_SECOND_PAGE_GUIDE = "IS_FIRST_SECOND_PAGE_GUIDE";


    public static final String EBOOK_BRIGHTNESS = "EBOOK_BRIGHTNESS";
    public static final String ALL_BRIGHTNESS = "ALL_BRIGHTNESS";
    public static final String EBOOK_CONTENT = "EBOOK_CONTENT";


    public static final String TOOLS_POPUP = "TOOLS_POPUP";
}
