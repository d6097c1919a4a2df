/*
 * Holds, as static fields, the service hosts, relative page paths and third-party shop settings
 * used by the network and web code. Most fields are non-final and can be reassigned at runtime.
 * ENVIRONMENT picks between the two private environment constants.
 */
package io.zaltevia.baselibrary.api;

/**
 * 接口地址相关静态变量
 */
public class Api {

    /************************************线上API服务地址*********************************/
    /**
     * java 服务host
     */
    public static String API_JAVA_HOST = "https://gateway-api.service.example/";

    /**
     * java API 地址
     */
    public static String API_BASE_URL = "https://api.service.example/";

    public static String GATEWAY_BASE_URL = "https://gw.service.example/";
    /**
     * java 数据统计服务地址
     */
    public static String API_UBT = "https://user-behavior-collect.service.example/";

    /**
     * java 上传文件 服务地址
     */
    public static String API_UPLOAD_FILE = "https://file-src.service.example/";

    /**
     * java 电子名片 服务地址
     */
    public static String API_CARD = "https://card.service.example/";

    /**
     * java 广告相关 API
     */
    public static String API_423 = "https://advertising.service.example/";

    /**
     * java 广告相关 API 同上
     */
    public static String YOU_ZAN_API = "https://advertising.service.example/";
    /**
     *  服务公告 API
     */
    public static String SERVER_NOTICE = "https://notice.service.example/";

    /**
     *  有赞入口地址
     */
    public static String YOU_ZAN_SHOP_URL = "https://h5.youzan.com/v2/showcase/homepage?alias=qa3aupkx";

    /**
     * 有赞分配的 APPID
     */
    public static String YOUZAN_CLIENT_ID = "YOUZAN_CLIENT_ID_PLACEHOLDER";

    /**
     * 有赞相关域名
     */
    public static final String[] YOUZAN_HOST_LIST = {"youzan.com", "koudaitong.com", "youzanyun.com", "yzcdn.cn", "kdt.im"};

    /************************************线上API服务地址*********************************/


    /**
     *  点团相关的地址
     */
    public static String OFFLINE_ACTIVITY = "https://www.huodongxing.com/events4fd";

    public static String OFFLINE_ACTIVITY_INDEX = "https://www.huodongxing.com";
    /**
     * URL相关
     * ABOUT  关于
     * Eula   软件协议
     */
    public static final String ABOUT = "app/about/index.html?version=";
    /**
     * These paths are relative and are joined to a host elsewhere; ABOUT ends in a query key, so a
     * version value must follow it.
     */
    public static final String Eula = "app/eula/index.html";

    /**
     * The trailing slash lets a path segment be appended directly.
     */
    public static String EXCHANGE = "requirement/redeemCode/";

    public static String  API_M_URL = "https://m.service.example/";

    /**
     * The qualified Api. reference lets this initializer read a constant declared further down.
     */
    public static int ENVIRONMENT = Api.ENVIRONMENT_ONLINE;
    /**
     * ENVIRONMENT is meant to hold one of these two values; because they are private, other
     * classes see only the raw int.
     */
    private static final int ENVIRONMENT_TEST = 1;// 测试环境
    private static final int ENVIRONMENT_ONLINE = 2;// 生产环境

}
