/*
 * Shared keys and codes for the base component: string keys for preferences and extras, int
 * request codes for activity results and permission requests, share-channel labels, and a helper
 * that turns the current user role into a display label. Most string values equal their constant's
 * name, but some do not, so stored data should always be read through the constant rather than a
 * retyped literal. Request codes only need to be distinct among those a single screen handles in
 * onActivityResult.
 */
package io.zaltevia.lib.basic;

import io.zaltevia.lib.basic.service.UserService;

/**
 * 描述: base 组件公共变量,便于其它组件使用，约束写法.
 */
public class BaseLibConstant {
    /**
     * Like most string keys here the value matches the constant's name; changing a value makes
     * data already saved under the old key unreachable.
     */
    public static final String FAN_DENG_TABLE = "FAN_DENG_TABLE";
    /**
     * 上次退出App的时间
     */
    public static final String EXIT_TIME = "EXIT_TIME";

    /**
     * 下载权限请求Code
     */
    public static final int DOWNLOAD_PERMISSION_REQUEST = 2006;

    /**
     * 登录后点击评论
     */
    public static final int RC_COMMENT_LIST = 2007;

    /**
     * 登录后点赞
     */
    public static final int RC_LOGIN_AND_LIKE = 2004;

    /**
     * 登录后收藏
     */
    public static final int RC_LOGIN_AND_FAVORITE = 2003;

    /**
     * TOKEN是否有效字段
     */
    public static final String TOKEN_STR = "TOKEN_STR";


    /**
     * 是否VIP
     */
    public static final String IS_VIP_STR = "IS_VIP_STR";
    /**
     * 是否登录
     */
    public static final String IS_LOGIN_STR = "IS_LOGIN_STR";

    /**
     * userId 字段
     */
    public static final String USER_ID_STR = "USER_ID_STR";
    /**
     * 用户名
     */
    public static final String USER_NAME = "USER_NAME";
    /**
     * 用户ID
     */
    public static final String USER_ID = "USER_ID";

    /**
     * 头像
     */
    public static final String USER_HEAD_IMG = "USER_HEAD_IMG";


    /**
     * 共享文件名
     */
    public static final String SHARE_PREFERENCES_COMMON_FILE_NAME = "SP_ZALTEVIA";
    /**
     * 服务器时间
     */
    public static final String SHARE_PREFERENCES_SYSTEM_TIME = "SP_SYSTEM";
    /**
     * 用户Token
     */
    public static final String TOKEN = "TOKEN";
    /**
     * 用户是否登录
     */
    public static final String IS_LOGIN = "IS_LOGIN";
    /**
     * 用户是否是VIP
     */
    public static final String IS_VIP = "IS_VIP";
    /**
     * App配置
     */
    public static final String APP_CONFIG = "APP_CONFIG";
    /**
     * 是否第一次加载主页
     */
    public static final String IS_LOADED_ONE_TIME_CREATE = "IS_LOADED_ONE_TIME_CREATE";
    /**
     * 是否第一次加载主页MainPresenter onResume回调
     */
    public static final String IS_LOADED_ONE_TIME_CHANGE = "IS_LOADED_ONE_TIME_CHANGE";
    /**
     * 上一次冷启动的时间，用于区分冷启动和热启动使用
     */
    public static final String SP_KEY_SYSTEM_TIME = "SP_BASE_01";
    /**
     * 上一次冷启动的时间，用于区分冷启动和热启动使用
     */
    public static final String SP_KEY_LOCAL_TIME = "SP_BASE_02";

    /**
     * 是否播放过课程的一开始的第一页
     */
    public static final String IS_FIRST_FIRST_PAGE_GUIDE = "IS_FIRST_FIRST_PAGE_GUIDE";
    /**
     * 是否播放过课程的第一页引导知识问答的第二页
     */
    public static final String IS_FIRST_SECOND_PAGE_GUIDE = "IS_FIRST_SECOND_PAGE_GUIDE";
    /**
     * 是否播放过课程中间的第三页
     */
    public static final String IS_FIRST_THIRD_PAGE_GUIDE = "IS_FIRST_THIRD_PAGE_GUIDE";
    /**
     * These keys have no description, but the same rule holds: readers look values up by the exact
     * string, so it has to stay stable.
     */
    public static final String IS_BACK_LAST_PAGE = "IS_BACK_LAST_PAGE";
    public static final String IS_FIRST_THINK_READ = "IS_FIRST_THINK_READ";
    /**
     * App是否完成悬舞的首次初始化
     */
    public static final String IS_XUAN_WU_INIT_SUCCESS = "IS_XUAN_WU_INIT_SUCCESS";
    /**
     * 悬舞App信息
     */
    public static final String XUAN_WU_APP_INFO = "XUAN_WU_APP_INFO";
    /**
     * 进入app之后，获取app的排查情况
     */
    public static final String EXCEPTION_INDEX = "REVIEW_REPORT";
    /**
     * 第一次下载电子书失败
     */
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_FIRST = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_FIRST";

    /**
     * 第二次下载电子书失败
     */
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_SECOND = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_SECOND";
    /**
     * 第三次下载电子书失败
     */
    public static final String EXCEPTION_EBOOK_DOWNLOAD_FAILED_THIRD = "EXCEPTION_EBOOK_DOWNLOAD_FAILED_THIRD";
    /**
     * 电子书解密Zip失败
     */
    public static final String EXCEPTION_EBOOK_DECRYPT_FAILED = "EXCEPTION_EBOOK_DECRYPT_FAILED";
    /**
     * FBReader阅读器的类
     */
    public static final String FBREADER = "FBREADER";
    /**
     * 电子书 获取阅读记录
     */
    public static final String EBOOK_CONTENT = "EBOOK_CONTENT";
    /**
     * 电子书 获取阅读进度
     */
    public static final String EBOOK_LOCATION = "EBOOK_LOCATION";
    /**
     * 电子书 获取阅读方案
     */
    public static final String EBOOK_SCHEDULE = "EBOOK_SCHEDULE";

    /**
     * 电子书亮度
     */
    public static final String EBOOK_BRIGHTNESS = "EBOOK_BRIGHTNESS";

    /**
     * 全局亮度
     */
    public static final String ALL_BRIGHTNESS = "ALL_BRIGHTNESS";
    /**
     * 全局设置
     */
    public static final String ALL_SETTING = "ALL_SETTING";
    /**
     * 手画线的方式
     */
    public static final String DRAW_LINE_STYLE_TYPE = "DRAW_LINE_STYLE_TYPE";

    public static final String IS_OPEN_WRITE_EXTERNAL_STORAGE = "IS_OPEN_WRITE_EXTERNAL_STORAGE";

    /**
     * 是否为多次加载数据
     */
    public static final String IS_LOAD_MANY_TIMES = "IS_LOAD_MANY_TIMES";


    /**
     * 跳转评论列表页面的requestCode
     */
    public static final int REQUEST_CODE_GO_TO_COMMENT_LIST = 1001;


    /**
     * 跳转分享页面的requestCode
     */
    public static final int REQUEST_CODE_GO_TO_SHARE = 1002;


    /**
     * 跳转非凡购买页面
     */
    public static final int REQUEST_GO_TO_FEIFAN_BUY = 1006;

    /**
     * app更新的requestCode
     */
    public static final int APP_UPDATE_REQUEST_CODE = 1229;


    /**
     * 购买前需要登录
     */
    public static final int REQUEST_CODE_LOGIN_AND_PURCHASE = 2009;

    /**
     * 登录
     */
    public static final int REQUEST_CODE_LOGIN = 2010;

    /**
     * 点击成为vip
     */
    public static final int REQUEST_CODE_LOGIN_AND_CLICK_OPEN_VIP = 2014;

    /**
     * All request codes in this class are distinct: 2001 to 2014 except 2008, then 1001, 1002,
     * 1006 and 1229, and 0x03DE, which is 990; all fit in the lower 16 bits that FragmentActivity
     * allows for request codes.
     */
    public static final int REQUEST_CODE_OPEN_VIP = 2011;

    /**
     * 权限集合请求Code
     */
    public static final int REQUEST_CODE_PERMISSION_COLLECTION = 0x03DE;

    /**
     * Kept distinct from 2002 and 2009 so a result handler can branch on which of these flows
     * returned.
     */
    public static final int REQUEST_CODE_PURCHASE = 2001;

    /**
     * 购买课程时申请 存储 权限
     */
    public static final int REQUEST_CODE_PURCHASE_AND_DOWNLOAD = 2002;

    /**
     * 打开vip 并 下载
     */
    public static final int REQUEST_CODE_OPEN_VIP_AND_DOWNLOAD = 2012;
    /**
     * 登录 并 下载视频
     */
    public static final int REQUEST_CODE_LOGIN_AND_VIDEO_DOWNLOAD = 2013;

    /**
     * 下载前需要登录
     */
    public static final int REQUEST_CODE_LOGIN_AND_DOWNLOAD = 2005;

    /**
     * 是否正在显示其它弹窗
     */
    public static final String SHOWING_OTHER_POP = "SHOWING_OTHER_POP";

    /**
     * 工具弹窗
     */
    public static final String TOOLS_POPUP = "TOOLS_POPUP";

    /**
     * 神策埋点默认弹窗数据
     */
    public static final String SENSOR_POP_DATA = "SENSOR_POP_DATA";

    /**
     * 神策埋点默认展示弹窗Id集合
     */
    public static final String SENSOR_POP_IDS = "SENSOR_POP_IDS";


    /**
     * Push的device_token
     */
    public static final String SP_KEY_DEVICE_TOKEN = "SP_KEY_DEVICE_TOKEN";


    /**
     * Tab的分类
     */
    public static class FragmentType {
        /**
         * Tab categories are numbered 1 to 3; 0 is unassigned, so an unset int field matches none
         * of them.
         */
        public static final int ARTICLE = 1;
        public static final int AUDIO = 2;
        public static final int VIDEO = 3;
    }


    /**
     * 分享渠道名称
     */
    public static class MediaName {
        /**
         * Each value is a user-facing label rather than an id, so code that picks a channel by
         * comparing against these strings changes behaviour whenever a label is edited.
         */
        public static final String WEIXIN = "微信好友";
        public static final String WEIXIN_CIRCLE = "朋友圈";
        public static final String QQ = "QQ";
        public static final String SINA = "新浪微博";
        public static final String BS_WEIXIN = "企业微信";
        public static final String DINGTALK = "钉钉";
        public static final String SEND_BOOK = "书籍赠送";
        public static final String GENERATE_POSTER = "生成海报";
    }


    /**
     * 根据用户角色获取用户属性信息
     */
    public static String getUserCharacter() {
        // Starts empty so that a role reaching the default branch yields an empty string rather
        // than null.
        String userCharacter = "";
        // Maps each role to a fixed label; for example VIP_EXPIRE gives "正式过期" and NO_LOGIN gives
        // "未登录". A null role would throw NullPointerException here, because a Java switch on an
        // enum dereferences the value.
        switch (UserService.getInstance().getUserRole()) {
            case NO_LOGIN:
                userCharacter = "未登录";
                break;
            case IS_VIP:
                userCharacter = "正式期内";
                break;
            case NO_ADMISSION:
                userCharacter = "仅注册";
                break;
            case VIP_EXPIRE:
                userCharacter = "正式过期";
                break;
            case IS_TRIAL:
                userCharacter = "体验期内";
                break;
            case TRIAL_EXPIRE:
                userCharacter = "体验过期";
                break;
            // Any role not listed above ends here and keeps the empty string.
            default:
                break;
        }
        return userCharacter;
    }
}
