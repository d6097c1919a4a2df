/*
 * Decides whether a screen key needs a logged-in user by checking it against a fixed list of
 * JumpConstant values.
 */
package io.zaltevia.valmeto.manager;

import java.util.Arrays;

public class NeedLoginConstant {

    /**
     * Wraps the array with Arrays.asList and scans it with equals, so the match is exact and case
     * sensitive. For example, "invoice" returns true, while "Invoice" and "help" return false. A
     * null view returns false because the list holds no null entries.
     */
    public static boolean isNeedLoginPage(String view) {
        return Arrays.asList(mNeedLoginViews).contains(view);
    }

    // 记录需要登录状态的浏览页面
    public static final String[] mNeedLoginViews = {JumpConstant.VIP_LOG_VIEW, JumpConstant.STUDY_HISTORY_VIEW,
            JumpConstant.SEND_RECORD_LIST_VIEW, JumpConstant.MY_COLLCETION_VIEW, JumpConstant.ORDER_RECORD_VIEW, JumpConstant.USER_INFO_VIEW, JumpConstant.RREDITGET_VIEW,
            JumpConstant.POINT_MARKET_VIEW, JumpConstant.POINT_RULES_VIEW, JumpConstant.POINT_DETAIL_VIEW, JumpConstant.CHECK_IN_VIEW,
            JumpConstant.HOUSE_KEEPER_VIEW,JumpConstant.MY_DOWNLOAD_VIEW,JumpConstant.MY_IDEA_VIEW, JumpConstant.PURCHASED_VIEW,
            JumpConstant.MY_ACCOUNT_VIEW, JumpConstant.MESSAGE_NOTIFICATION_VIEW, JumpConstant.CHANGE_PASSWORD_VIEW, JumpConstant.PROMO_CODE_VIEW, JumpConstant.SALES_AGENT_PROM_VIEW,
            JumpConstant.BINDED_MOBILE_VIEW, JumpConstant.ACCOUNT_SAFE_VIEW, JumpConstant.COIN_RECHARGE_VIEW, JumpConstant.FEED_BACK_REPLY_VIEW, JumpConstant.NOTE_REPLY_VIEW,
            JumpConstant.NOTE_LIKE_VIEW, JumpConstant.EDIT_GIFT_CARD_VIEW, JumpConstant.TRIAL_CODE_VIEW,
            JumpConstant.HOME_PAGE_VIEW,JumpConstant.FAVORTARGET_VIEW, JumpConstant.SMALL_TARGET_VIEW, JumpConstant.LEARNING_CENTER_VIEW,
            JumpConstant.INVOICE_VIEW};

}
