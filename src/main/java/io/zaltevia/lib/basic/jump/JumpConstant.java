/*
 * Holds the string keys that name in-app jump targets, one public static final String each, with
 * no logic. NeedLoginConstant lists a subset of these keys and compares a page name with each one
 * by String.equals. What matters there is a constant's exact value, letters and case included, not
 * its field name. Several values differ from their field names in wording or case, which matters
 * when searching by value.
 */
package io.zaltevia.lib.basic.jump;

public class JumpConstant {
    //音频内容
    public static final String PROGRAM_CONTENT_VIEW = "programContent";
    //文章
    public static final String IMAGE_TEXT_VIEW = "imageText";
    //帮助
    public static final String HELP_VIEW = "help";
    //关于我们
    public static final String ABOUT_VIEW = "about";
    //系统设置
    public static final String SETTING_VIEW = "setting";
    //推送设置
    public static final String PUSH_SETTING_VIEW = "pushSetting";
    //音频 已购
    public static final String PURCHASED_VIEW = "purChased";
    //我的下载
    public static final String MY_DOWNLOAD_VIEW = "myDownload";
    //内容 -- 音频
    public static final String CONTENT_VIEW = "content";
    //带有自选标签的音频内容
    public static final String SMALL_TARGET_SELECT_TAG_VIEW = "smallTargetSelectTag";
    //没有跳转
    public static final String NO_SKIP_VIEW = "noSkip";
    //我的收藏
    public static final String MY_COLLCETION_VIEW = "myCollection";
    //积分市场
    public static final String POINT_MARKET_VIEW = "pointMarket";
    //积分规则
    public static final String POINT_RULES_VIEW = "ponitRules";
    //积分详情(获取记录)
    public static final String POINT_DETAIL_VIEW = "pointDetail";
    //有赞商城
    public static final String YOU_ZAN_SHOP_VIEW = "youZanShop";
    //优惠券列表
    public static final String MY_COUPON_VIEW = "MyCouponList";
    //图文列表
    public static final String IMAGE_TEXT_LIST_VIEW = "findTab";
    //订单详情
    public static final String ORDER_DETAIL_VIEW = "orderDetail";
    //服务订单列表
    public static final String ORDER_RECORD_VIEW = "orderRecord";
    //我的礼物详情
    public static final String MY_REWARD_VIEW = "myReward";
    //网页
    public static final String WEB_VIEW = "web";
    //帮助反馈回复
    public static final String FEED_BACK_REPLY_VIEW = "feedbackReply";
    //账号安全
    public static final String ACCOUNT_SAFE_VIEW = "accountSafe";
    //会员服务
    public static final String FAN_DENG_VIP_VIEW = "fandengVip";
    //码上学习
    public static final String COURSE_VIEW = "course";
    //书袋列表
    public static final String EBOOK_SHELF_VIEW = "ebookBookcase";
    //最近阅读
    public static final String EBOOK_RECENT_READ = "ebookRecentRead";
    //书籍详情页面
    public static final String EBOOK_DETAIL_VIEW = "ebookDetail";
    //电子书首页
    public static final String EBOOK_HOME_VIEW = "ebookHome";
    /**
     * Not in NeedLoginConstant.mNeedLoginViews, so isNeedLoginPage gives false for it, while
     * VIP_LOG_VIEW below is in that list.
     */
    public static final String VIP_HOME_VIEW = "fandengVipHome";
    //会员心得
    public static final String VIP_LOG_VIEW = "vipLog";
    //博雅句子列表
    public static final String KONWLEDGE_SPM_VIEW = "knowledgeSpm";
    //博雅主题/书籍列表
    public static final String EBOOK_SINGLE_LIST_VIEW = "ebookSingleList";
    //博雅主题列表
    public static final String EBOOK_THEME_LIST_VIEW = "ebookThemeList";
    //博雅书籍列表
    public static final String EBOOK_LIST_VIEW = "ebookList";
    //博雅专题
    public static final String EBOOK_THEME_DETAIL_VIEW = "ebookThemeDetail";
    //免费书籍列表
    public static final String FREE_BOOK_LIST_VIEW = "freeBookList";
    //最佳阅读时间己读 我的
    public static final String READ_VIEW = "read";
    //博雅首页推荐书籍汇总
    public static final String BOOKS_VIEW = "books";
    //图文列表(图文id相同提供参数区分)
    public static final String KNOWLEDGE_MARKET_NEW_LIST_VIEW = "knowledgeMarketNewList";
    // 今日学习
    public static final String SMALL_TARGET_VIEW = "smalltarget";
    //学习历史
    public static final String STUDY_HISTORY_VIEW = "studyHistory";
    //推送的关键词列表页
    public static final String BOOK_LIST_VIEW = "bookList";
    //书籍，话题
    public static final String TOPIC_DETAIL = "topicDetail";
    //新用户任务中心
    public static final String NEW_USER_TARGET_VIEW = "newUserTarget";
    //商品详情页
    public static final String GIFT_DETAIL = "giftDetail";
    //商品列表
    public static final String GIFT_LIST = "giftList";
    //书籍，话题
    public static final String TOPIC_DISCUSS_REPLY_DETAIL = "topicDiscussReplyDetail";
    //卡赠送记录
    public static final String SEND_RECORD_LIST_VIEW = "sendRecordList";
    //截图分享
    public static final String EVALUATION_BOOK_BOY = "evaluationbookboy";
    //手机号绑定
    public static final String BINDED_MOBILE_VIEW = "bindedMobile";
    //更改密码
    public static final String CHANGE_PASSWORD_VIEW = "changePassword";
    //个人信息
    public static final String USER_INFO_VIEW = "userInfo";
    //编辑邮寄地址
    public static final String MY_ADDRESS_LIST = "myAddressList";
    //学习督导
    public static final String LEARNING_CENTER_VIEW = "learningCenter";
    //赠阅/云图书
    public static final String GIFT_CARD_VIEW = "giftCard";
    //卡转赠
    public static final String EDIT_GIFT_CARD_VIEW = "editGiftCard";
    //卡详情
    public static final String GIFT_CARD_INFO_VIEW= "giftCardInfo";
    //文章详情，视频详情
    public static final String NOTIFICATION_TEXT_DETAIL = "notificationTextDetail";
    //优惠码兑换
    public static final String PROMO_CODE_VIEW = "promoCode";
    //体验码
    public static final String TRIAL_CODE_VIEW = "trialCode";
    //内容回复
    public static final String COMMENT_REPLY_VIEW = "commentReply";
    //笔记回复
    public static final String NOTE_REPLY_VIEW = "noteReply";
    //笔记点赞
    public static final String NOTE_LIKE_VIEW = "noteLike";
    //佣金历史记录
    public static final String RREDITGET_VIEW = "creditget";
    //签到
    public static final String CHECK_IN_VIEW = "checkIn";

    //我的想法
	public static final String MY_IDEA_VIEW = "myIdea";

	/**
	 * In mNeedLoginViews, so isNeedLoginPage gives true for this key.
	 */
	public static final String HOUSE_KEEPER_VIEW = "housekeeper";
    //分销
    public static final String SALES_AGENT_PROM_VIEW = "salesAgentProm";
    //事务消息
    public static final String MESSAGE_NOTIFICATION_VIEW = "messageNotification";
    //我的账户
	public static final String MY_ACCOUNT_VIEW = "myAccount";
    //开启微信通知
	public static final String OPEN_WECHAT_NOTIFICATION_VIEW = "openWeChatNotification";
	/**
	 * Its value uses different words than the field name; it is not in the login list.
	 */
	public static final String COUPON_UNIT_VIEW = "couponUseZone";
	/**
	 * In the login list; OFFLINE_EVENTS_VIEW below is not.
	 */
	public static final String INVOICE_VIEW = "invoice";
	public static final String OFFLINE_EVENTS_VIEW = "offlineEvents";

    /**
     * CLUB_VIEW and TUTORIAL_VIEW are absent from the login list, while MEMBER_VIEW between them
     * is in it.
     */
    public static final String CLUB_VIEW = "club";
    public static final String MEMBER_VIEW = "member";
    public static final String TUTORIAL_VIEW = "tutorial";

    /**
     * In the login list, as are the next two keys.
     */
    public static final String COIN_RECHARGE_VIEW = "coinRecharge";
    /**
     * Listed twice in mNeedLoginViews; the duplicate changes nothing, since the check returns at
     * the first match.
     */
    public static final String WONDERFUL_ACTIVITY_VIEW = "wonderfulActivity";
    /**
     * The value orderPurchase does not echo the field name; it is in the login list.
     */
    public static final String PAY_ORDER_DETAIL_DATA = "orderPurchase";
    /**
     * Not in the login list, unlike HOME_PAGE_VIEW below.
     */
    public static final String MY_MEDAL = "myMedal";
    /**
     * Both this key and HOME_PAGE_MAIN_VIEW are in the login list; their values differ only by the
     * Main suffix, which exact matching keeps apart.
     */
    public static final String HOME_PAGE_VIEW = "homePage";
    /**
     * Not in the login list, so the check gives false for it.
     */
    public static final String PRIVACY_POLICY_VIEW = "privacyPolicy";
    /**
     * 私聊帮助反馈回复页面
     */
    public static final String UDESK_FEED_BACK_VIEW = "udeskFeedback";

    /**
     * 个人主页
     */
    public static final String HOME_PAGE_MAIN_VIEW = "homePageMain";

    /**
     * Unlike most values here, its value uses lowercase and underscores; it is the last entry of
     * the login list.
     */
    public static final String SMALL_TARGET_VERSION_4 = "small_target_v4";

    /**
     * 关注
     * */
    public static final String FAVORTARGET_VIEW = "favortarget";

    //--------------------------------飞凡条目--------------------------------//
    public static final String FEI_FAN_ALBUM_LIST_VIEW = "feiFanAlbumList";
    /**
     * None of the keys in this group, through THEME_BOOK_LIST_VIEW, is in the login list.
     */
    public static final String FEI_FAN_ALBUM_VIEW = "feiFanAlbum";
    public static final String FEI_FAN_BOOK_LIST_VIEW = "feiFanBookList";
    public static final String FEI_FAN_BOOK_VIEW = "feiFanBook";
    public static final String FEI_FAN_SPEAKER_LIST_VIEW = "feiFanSpeakerList";
    public static final String FEI_FAN_SPEAKER_VIEW = "feiFanSpeaker";
    public static final String FEI_FAN_HOME_PAGE_VIEW = "feiFanHomePage";
    public static final String THEME_BOOK_LIST_VIEW = "themeBookList";

    public static final String OFFICIAL_CAMP_VIEW= "officialCamp";

    /**
     * Its value is all lowercase, while RANK_TOP_VIEW below is camel case; neither is in the login
     * list.
     */
    public static final String RANKING_LIST_MAIN_HOME = "rankinglistmainhome";
    public static final String RANK_TOP_VIEW = "rankTop";

    /**
     * Not in the login list, and neither is OFFICIAL_CAMP_VIEW above.
     */
    public static final String TASK_CENTER_VIEW = "taskCenter";

    /**************************************训练营***********************************************************************/
    /**
     * 训练营列表
     */
    public static final String TRAINING_CAMP_HOME="trainingCampHome";
    /**
     * 训练营详情
     */
    public static final String TRAINING_CAMP_DETAIL="trainingCampDetail";

    /**
     * Not in the login list; the two training camp keys above are absent from it too.
     */
    public static final String WX_MINI_PROGRAM="wxMiniProgram";


}
