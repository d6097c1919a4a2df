/*
 * Lists the JumpConstant page keys that need a logged-in user, and answers whether a page name is
 * one of them. isNeedLoginPage walks mNeedLoginViews in order and stops at the first equal entry,
 * so membership in this array alone decides its answer.
 */
package io.zaltevia.lib.basic.jump;

public  class NeedLoginConstant {

    /**
     * Order affects only how soon a match is found; WONDERFUL_ACTIVITY_VIEW appears twice, which
     * changes no result. Keys left out, such as PRIVACY_POLICY_VIEW, give false.
     */
    public static final String[] mNeedLoginViews = new String[]{
        //需要登录的页面走这里
        //会员心得
        JumpConstant.VIP_LOG_VIEW,
        //学习历史
        JumpConstant.STUDY_HISTORY_VIEW,
        //卡赠送记录
        JumpConstant.SEND_RECORD_LIST_VIEW,
        //我的收藏
        JumpConstant.MY_COLLCETION_VIEW,
        //我的订单
        JumpConstant.ORDER_RECORD_VIEW,
        //个人信息
        JumpConstant.USER_INFO_VIEW,
        //佣金历史记录
        JumpConstant.RREDITGET_VIEW,
        //积分兑换（现积分商城）
        JumpConstant.POINT_MARKET_VIEW,
        //积分规则
        JumpConstant.POINT_RULES_VIEW,
        //积分详情
        JumpConstant.POINT_DETAIL_VIEW,
        //签到
        JumpConstant.CHECK_IN_VIEW,
        // 个人码上维护
        JumpConstant.HOUSE_KEEPER_VIEW,
        //音频 我的下载->二级页面
        JumpConstant.MY_DOWNLOAD_VIEW,
        //我的留言
        JumpConstant.MY_IDEA_VIEW,
        //已购
        JumpConstant.PURCHASED_VIEW,
        //我的账户
        JumpConstant.MY_ACCOUNT_VIEW,
        //事务消息
        JumpConstant.MESSAGE_NOTIFICATION_VIEW,
        //更改密码
        JumpConstant.CHANGE_PASSWORD_VIEW,
        //优惠码兑换
        JumpConstant.PROMO_CODE_VIEW,
        //分销
        JumpConstant.SALES_AGENT_PROM_VIEW,
        //绑定手机号
        JumpConstant.BINDED_MOBILE_VIEW,
        //账号安全
        JumpConstant.ACCOUNT_SAFE_VIEW,
        //余额充值
        JumpConstant.COIN_RECHARGE_VIEW,
        //帮助反馈回复页面
        JumpConstant.FEED_BACK_REPLY_VIEW,
        //笔记回复
        JumpConstant.NOTE_REPLY_VIEW,
        //笔记点赞
        JumpConstant.NOTE_LIKE_VIEW,
        //卡转赠
        JumpConstant.EDIT_GIFT_CARD_VIEW,
        //体验码
        JumpConstant.TRIAL_CODE_VIEW,
        JumpConstant.HOME_PAGE_VIEW,
        JumpConstant.FAVORTARGET_VIEW,
        //今日学习
        JumpConstant.SMALL_TARGET_VIEW,
        JumpConstant.LEARNING_CENTER_VIEW,
        JumpConstant.INVOICE_VIEW,
        JumpConstant.NEW_USER_TARGET_VIEW,
        JumpConstant.EVALUATION_BOOK_BOY,
        //会员中心
        JumpConstant.MEMBER_VIEW,
        JumpConstant.WONDERFUL_ACTIVITY_VIEW,
        JumpConstant.HOME_PAGE_MAIN_VIEW,
        JumpConstant.WONDERFUL_ACTIVITY_VIEW,
        JumpConstant.MY_COUPON_VIEW,
        JumpConstant.SMALL_TARGET_SELECT_TAG_VIEW,
        JumpConstant.MY_REWARD_VIEW,
        JumpConstant.PAY_ORDER_DETAIL_DATA,
        //博雅个人中心 书袋(收藏)
        JumpConstant.EBOOK_SHELF_VIEW,
        //博雅个人中心 又称最佳阅读时间(最近阅读)
        JumpConstant.EBOOK_RECENT_READ,
        //地址选择 （地址列表）
        JumpConstant.MY_ADDRESS_LIST,
        JumpConstant.SMALL_TARGET_VERSION_4,

};

    /**
     * strPageName must not be null, since equals is called on it for the first entry and would
     * throw NullPointerException. Matching is exact and case-sensitive: an empty name gives false,
     * and so does mycouponlist, because MY_COUPON_VIEW holds MyCouponList.
     */
    public static boolean isNeedLoginPage(String strPageName){
        for (String page :mNeedLoginViews){
            if(strPageName.equals(page)){
                return true;
            }
        }
        return false;
    }

}
