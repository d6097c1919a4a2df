/*
 * Collects the string key constants of the e-book module; every value is spelled exactly like its
 * field name, so a key seen at runtime can be matched to its field by text alone.
 */
package io.zaltevia.valmeto.ebook.config;

public class Constant {
    //电子书亮度
    public static final String EBOOK_BRIGHTNESS = "EBOOK_BRIGHTNESS";

    //初次书架中点击进入的下滑引导
    public static final String IS_FIRST_SECOND_PAGE_GUIDE = "IS_FIRST_SECOND_PAGE_GUIDE";

    //初次进入阅读器页面之后显示三个引导
    public static final String IS_FIRST_FIRST_PAGE_GUIDE = "IS_FIRST_FIRST_PAGE_GUIDE";

    //亮度调整
    public static final String ALL_BRIGHTNESS = "ALL_BRIGHTNESS";

    //从阅读器进入听书或点击听书按钮进入听书时的引导
    public static final String TOOLS_POPUP = "TOOLS_POPUP";

    //是否已获取会员信息
    public static final String IS_VIP = "IS_VIP";

    //是否是会员的内容
    public static final String IS_VIP_STR = "IS_VIP_STR";

    //是否以获取实名认证信息
    public static final String IS_LOGIN = "IS_LOGIN";

    //是否实名认证的内容
    public static final String IS_LOGIN_STR = "IS_LOGIN_STR";

    //获取TOKEN
    public static final String TOKEN = "TOKEN";

    /**
     * Companion to TOKEN, following the same pairing of a flag key and a content key as IS_VIP
     * with IS_VIP_STR and IS_LOGIN with IS_LOGIN_STR.
     */
    public static final String TOKEN_STR = "TOKEN_STR";

    //获取USER_ID
    public static final String USER_ID = "USER_ID";

    /**
     * Companion to USER_ID in that same flag and content pairing.
     */
    public static final String USER_ID_STR = "USER_ID_STR";

    //是否保存了电子书的内容
    public static final String EBOOK_CONTENT = "EBOOK_CONTENT";
}
