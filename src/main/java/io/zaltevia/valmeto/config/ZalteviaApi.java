/*
 * Gathers the addresses the app calls or opens as string constants, most of them made by joining
 * one of four base values from Api with a fixed path. Server requests build on API_BASE_URL.
 * In-app web pages build on GATEWAY_BASE_URL or API_CARD, and the mobile download page on
 * API_M_URL. Every field is public static final, so each value is fixed once the class is
 * initialized and all callers share it. Paths are appended with no separator of their own, so any
 * slash between a base and its path has to come from the base value.
 */
package io.zaltevia.valmeto.config;

import io.zaltevia.baselibrary.api.Api;

import java.util.Calendar;

/**
 * Only static constants are declared and nothing is computed per call, so callers read the values
 * directly as ZalteviaApi fields. Two entries are not plain finished addresses. APP_M_UPDATE ends
 * in a %s specifier, so it is a pattern for String.format rather than a ready address.
 * BOOKS_TEAM_MY_SCREEN appends Calendar.getInstance().getTimeInMillis() while the class
 * initializes, so its systemTime value is the moment of loading and stays the same for every later
 * read while the class stays loaded. BOOKS_TEAM_MAIN_BUSINESS and BOOKS_TEAM_MY_SCREEN name the
 * same page and differ only in their query values.
 */
public class ZalteviaApi {
    //黄豆用户帮助
    public static final String HUANGDOU_USER_HELP = "http://mp.weixin.qq.com/s/73Hhgi79KF1XAxeEwhfMIg";

    /**
     * Page size is held as the text "10" rather than an int, so a caller that needs arithmetic on
     * it must parse it first. One edit here changes the value seen by every reader.
     */
    public static final String PAGE_SIZE = "10";

    //注册
    public static final String REGISTER = Api.API_BASE_URL + "register";

    //验证码
    public static final String VERIFICATIONCODE = Api.API_BASE_URL + "verificationCode";

    //登录
    public static final String LOGIN = Api.API_BASE_URL + "login";

    //登出
    public static final String LOGOUT = Api.API_BASE_URL + "logout";

    //个人信息修改
    public static final String UPDATE = Api.API_BASE_URL + "update";

    //重置密码
    public static final String RESETPASSWORD = Api.API_BASE_URL + "resetPassword";

    //修改头像
    public static final String CHANGEAVATAR = Api.API_BASE_URL + "changeAvatar";

    //阅读列表
    public static final String READ = Api.API_BASE_URL + "fragments";

    //搜索阅读
    public static final String SEARCH_READ = Api.API_BASE_URL + "fragments/search";

    //阅读详情
    public static final String READ_DETAILS = Api.API_BASE_URL + "fragment/content";

    //基本内容
    public static final String BASIC_CONTENT=Api.API_BASE_URL+"fragment/basicContents";

    //阅读喜欢
    public static final String LIKE = Api.API_BASE_URL + "fragment/like";

    //阅读取消喜欢
    public static final String UNLIKE = Api.API_BASE_URL + "fragment/unlike";

    //阅读收藏
    public static final String FAVORITE = Api.API_BASE_URL + "fragment/favorite";

    //阅读收藏列表
    public static final String FAVORITES = Api.API_BASE_URL + "fragment/favorites";

    //阅读取消收藏
    public static final String UNFAVORITE = Api.API_BASE_URL + "fragment/unfavorite";

    //评论列表
    public static final String COMMENTS = Api.API_BASE_URL + "fragment/comments";

    //添加评论
    public static final String COMMENT = Api.API_BASE_URL + "fragment/comment";

    //评论点赞
    public static final String COMMENT_LIKE = Api.API_BASE_URL + "fragment/commentLike";

    //评论取消赞
    public static final String COMMENT_UNLIKE = Api.API_BASE_URL + "fragment/commentUnlike";

    //删除评论
    public static final String COMMENT_DELETE = Api.API_BASE_URL + "fragment/commentDelete";

    //书籍列表
    public static final String BOOK = Api.API_BASE_URL + "books";

    //书籍概览
    public static final String BOOK_OVERVIEW = Api.API_BASE_URL + "books/overview";

    //随机书籍列表
    public static final String RANDOM_LIKE_BOOK = Api.API_BASE_URL + "books/randomLike";

    //搜索书籍
    public static final String SEARCH_BOOK = Api.API_BASE_URL + "books/search";

    //书籍详情
    public static final String BOOKINFO = Api.API_BASE_URL + "book/info";

    //免费书籍列表
    public static final String BOOK_TREE_LIST = Api.API_BASE_URL + "books/freeList";

    //支付宝创建订单
    public static final String ALIPAYORDER = Api.API_BASE_URL + "pay/alipayCreate";

    //微信创建订单
    public static final String WEIXINORDER = Api.API_BASE_URL + "pay/wePayPrepay";

    //获取订单状态
    public static final String ORDERSTATUS = Api.API_BASE_URL + "pay/orderStatus";

    //用户信息获取
    public static final String USERINFO = Api.API_BASE_URL + "userInfo";

    //第三方登陆
    public static final String THIRDLOGIN = Api.API_BASE_URL + "oauth/login";

    //第三方注册
    public static final String THIRDREGISTER = Api.API_BASE_URL + "oauth/register";

    //配置
    public static final String CONFIGS = Api.API_BASE_URL+"app/configs";

    //用户行为统计
    public static final String UBT = Api.API_BASE_URL + "ubt";

    //通知推送
    public static final String NOTIFICATIONS = Api.API_BASE_URL + "notifications";

    //划语漂流列表
    public static final String NOTES = Api.API_BASE_URL + "noteDrift/notes";

    //提交划语
    public static final String SUBMITNOTE = Api.API_BASE_URL + "noteDrift/note/submit";

    //划语状态
    public static final String NOTESTATUS = Api.API_BASE_URL + "noteDrift/note/status";

    //收藏漂流
    public static final String COLLECTNOTE = Api.API_BASE_URL + "noteDrift/note/collect";

    //丢弃漂流的划语
    public static final String DISCARDNOTE = Api.API_BASE_URL + "noteDrift/note/discard";

    //删除漂流的划语
    public static final String DELETENOTE = Api.API_BASE_URL + "noteDrift/note/delete";

    //划语内容
    public static final String NOTECONTENT = Api.API_BASE_URL + "noteDrift/note/content";

    //印章
    public static final String STAMPS = Api.API_BASE_URL + "noteDrift/stamps";

    //集印章奖励
    public static final String STAMPS_COLLECT_REWARD = Api.API_BASE_URL + "noteDrift/stamps/collectReward";

    //签到
    public static final String CHECKIN = Api.API_BASE_URL + "checkin";

    //签到记录
    public static final String CHECKINSTATUS = Api.API_BASE_URL + "checkin/status";

    //积分变更记录
    public static final String POINTCHANGELIST = Api.API_BASE_URL + "userInfo/pointChangeList";

    //激活码
    public static final String PROMO_CODE = Api.API_BASE_URL + "promo/code";

    //试用码
    public static final String TRIAL_CODE = Api.API_BASE_URL + "promo/trialCode";

    //推广码切换
    public static final String CHANGE_PROMO_CODE = Api.API_BASE_URL + "promo/changeCode";

    //获取合作码列表
    public static final String COOPERATION_CODE_LIST = Api.API_BASE_URL + "cooperationcode/list";

    //合作码兑换
    public static final String COOPERATION_CODE_USE = Api.API_BASE_URL + "cooperationcode/use";


    //H5页面
    //关于
    public static final String ABOUT = Api.GATEWAY_BASE_URL + "app/about/";

    //eula
    public static final String Eula = Api.GATEWAY_BASE_URL + "app/eula";

    //推广介绍
    public static final String PROMOINTRO = Api.API_CARD + "app/promoIntro.html";

    //课程销售介绍
    public static final String SALESINTRO = Api.API_CARD + "app/salesIntro.html";

    //课程试用介绍
    public static final String TRIALINTRO = Api.API_CARD + "app/trialIntro.html";

    //市场
    public static final String MARKET = Api.GATEWAY_BASE_URL + "app/market";

    //活动
    public static final String EVENTS = Api.GATEWAY_BASE_URL + "app/events";

    //合作伙伴
    public static final String DISTRIBUTORS = Api.GATEWAY_BASE_URL + "app/distributors";

    //划语漂流教程
    public static final String NOTE_DRIFT_TUTORIALS = Api.GATEWAY_BASE_URL + "app/notedrifttuts";

    //积分规则
    public static final String POINT_RULES = Api.API_CARD + "app/pointrules.html";

    //帮助中心
    public static final String HELP_CENTER = Api.API_CARD + "app/help/index.html";

    //客户服务
    public static final String CUSTOMER_SERVER = Api.API_CARD + "app/udeskFeedback/index.html";

    //合作码兑换规则
    public static final String COOPERATION_CODE_RULES =Api.GATEWAY_BASE_URL + "app/coopcoderules";

    //引导页教程
    public static final String APP_TUTORIAL = Api.API_CARD + "app/tutorial";

    //更新
    public static final String APP_UPDATE = Api.API_BASE_URL + "app/update";

    //内容弹窗配置
    public static final String APP_CONTENT_POPUP_CONFIGS = Api.API_BASE_URL + "AppContentPopupConfigs";

    //手机网页版 下载
    public static final String APP_M_UPDATE =Api.API_M_URL + "download?c=%s";

    //组织账号文档页
    public static final String ORGANIZE_READ = Api.API_CARD + "app/docs.html";

    //主业务入口
    public static final String BOOKS_TEAM_MAIN_BUSINESS = Api.API_CARD + "requirement/booksTeam/hybrid.html?from=mainBusiness";

    //我的 页签的入口
    public static final String BOOKS_TEAM_MY_SCREEN = Api.API_CARD + "requirement/booksTeam/hybrid.html?from=myScreen&withoutTitleBar=1&systemTime=" + Calendar.getInstance().getTimeInMillis();
}
