/*
 * Holds shared constants only, with no behaviour: string keys for share targets and local saving,
 * generic action-list and data keys, named integer literals, a flag string and device identifiers.
 * Callers match on these exact values, so changing a string changes every comparison that uses it.
 * Each integer constant's name states its value, so it must keep that value.
 */
package io.zaltevia.baselibrary.utils;

public class ConstantUtils {
    /**
     * These keys are matched by exact string equality, so spelling and case matter; field names
     * and values differ, as QQ holds qqMessage.
     */
    public static final String SAVE_TO_LOCAL = "saveToLocal";
    public static final String WECHAT_MESSAGE = "wechatMessage";
    public static final String QQ = "qqMessage";
    public static final String WECHAT_TIME_LINE = "wechatTimeline";
    public static final String SINA_WEBO = "sinaWebo";
    public static final String ACTION_LIST = "actionList";
    public static final String DATA = "data";

    /**
     * 负数-6
     */
    public static final int NUMERAL_NEGATIVE_6 = -6;
    /**
     * 负数-5
     */
    public static final int NUMERAL_NEGATIVE_5 = -5;
    /**
     * 数字18
     */
    public static final int NUMERAL_18 = 18;
    /**
     * 数字0
     */
    public static final int NUMERAL_0 = 0;
    /**
     * 数字1
     */
    public static final int NUMERAL_1 = 1;
    /**
     * 数字2
     */
    public static final int NUMERAL_2 = 2;
    /**
     * 数字3
     */
    public static final int NUMERAL_3 = 3;
    /**
     * 数字4
     */
    public static final int NUMERAL_4 = 4;

    /**
     * 数字5
     */
    public static final int NUMERAL_5 = 5;
    /**
     * 数字6
     */
    public static final int NUMERAL_6 = 6;
    /**
     * 数字9
     */
    public static final int NUMERAL_9 = 9;
    /**
     * 数字10
     */
    public static final int NUMERAL_10 = 10;
    /**
     * 数字11
     */
    public static final int NUMERAL_11 = 11;
    /**
     * 数字12
     */
    public static final int NUMERAL_12 = 12;
    /**
     * 数字13
     */
    public static final int NUMERAL_13 = 13;
    /**
     * 数字14
     */
    public static final int NUMERAL_14 = 14;
    /**
     * 数字15
     */
    public static final int NUMERAL_15 = 15;
    /**
     * 数字20
     */
    public static final int NUMERAL_20 = 20;
    /**
     * 数字25
     */
    public static final int NUMERAL_25 = 25;
    /**
     * 数字51
     */
    public static final int NUMERAL_51 = 51;
    /**
     * 数字150
     */
    public static final int NUMERAL_150 = 150;
    /**
     * 数字480
     */
    public static final int NUMERAL_480 = 480;
    /**
     * 10000
     */
    public static final int NUMERAL_10000 = 10000;
    /**
     * 100000
     */
    public static final int NUMERAL_100000 = 100000;
    /**
     * 7
     */
    public static final int NUMERAL_7 = 7;
    /**
     * 负数-1
     */
    public static final int NUMERAL_NEGATIVE_1 = -1;
    //海报
    public static final String POSTER = "poster";
    //钉钉
    public static final String DINGDING_MESSAGE = "dingdingMessage";
    /**
     * Unlike the other keys, this string holds both a name and a value, joined by '='.
     */
    public static final String WITHOUT_TITLE_BAR = "withoutTitleBar=1";
    public static final String TEAM_TASK_PAGE = "teamTaskPage";
    /**
     * A lowercase manufacturer name and an upper-case model code; String.equals on them is
     * case-sensitive.
     */
    public static final String SAM_SUNG = "samsung";
    public static final String SM_G9500 = "SM-G9500";
}
