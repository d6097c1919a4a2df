/*
 * Defines the route path strings and the parameter-key, request-code and result-code constants
 * used to move between the login screens. Every path is GROUP_LOGIN followed by a name, so each
 * starts with "/login/"; for example ACTIVITY_LOGIN is "/login/LoginActivity". ParamsName holds
 * the key names for values passed along with a route, and RequestCodes and ResultCodes hold the
 * integers exchanged when one screen returns a result to another.
 */
package io.zaltevia.app.login;

public class LoginRouterPath {
    /**
     * Changing this prefix moves every path below at once, because each one is built by
     * concatenating onto it.
     */
    public static final String GROUP_LOGIN = "/login/";

    //************************************** Activity *************************************************************
    public static final String ACTIVITY_LOGIN = GROUP_LOGIN + "LoginActivity";
    //注册入口页面
    public static final String ACTIVITY_REGISTER_GUIDE = GROUP_LOGIN + "RegisterGuideActivity";
    /**
     * Like the others, this resolves to "/login/EulaActivity" and is meant to match the path the
     * target screen is registered under.
     */
    public static final String ACTIVITY_EULA = GROUP_LOGIN + "EulaActivity";
    //地区列表页面
    public static final String ACTIVITY_REGION_LIST = GROUP_LOGIN + "RegionListActivity";
    //地区搜索页面
    public static final String ACTIVITY_REGION_SEARCH = GROUP_LOGIN + "RegionSearchActivity";
    //验证码输入界面
    public static final String ACTIVITY_VERIFY_CODE = GROUP_LOGIN + "VerifyCodeActivity";
    //重置密码页面
    public static final String ACTIVITY_RESET_PASSWORD = GROUP_LOGIN + "ResetPasswordActivity";
    //第三方登录成功需要写入手机号等信息
    public static final String ACTIVITY_THIRD_PARTY_REGISTER = GROUP_LOGIN + "ThirdPartyRegisterActivity";

    //************************************** Fragment *************************************************************
    public static final String FRAGMENT_LOGIN_GUIDE = GROUP_LOGIN + "LoginGuideFragment";

    //************************************** Service *************************************************************
    //登陆状态提供
    public static final String IMPL_LOGIN_DATA_PROVIDER_PATH = GROUP_LOGIN + "ILoginDataProvider";
    //跳转服务
    public static final String IMPL_LOGIN_JUMP_SERVICE_PATH = GROUP_LOGIN + "ILoginJumpProvider";

    /**
     * Service paths share the same "/login/" group as the screens, so they stay unique only by the
     * name after the prefix.
     */
    public static final String IMPL_LOGIN_METHOD_PROVIDER_PATH = GROUP_LOGIN + "ILoginMethodProvider";

    //关于过程中传参
    public static class ParamsName {
        //手机号
        public static final String PHONE_NUMBER = "phoneNumber";

        //地区代码
        public static final String REGION_CODE = "regionNumber";

        //地区是否是国内，用于判断是国内的手机还是国际的手机
        public static final String REGION_IS_DOMESTIC = "isDomestic";

        //路由跳转过程中携带的参数名称，除上面的几个参数之外，一般固定使用这个作为Key
        public static final String ROUTE_URL = "router_url";

        //一些特殊情况过程中，表明自己的来源，比如是登录界面跳转到验证码界面，还是搜索界面跳转到验证码界面
        public static final String FROM = "from";

        //错误提示语句，比如验证密码过程中，错误提示文法给还能提示一些错误
        public static final String ERROR_HINT = "errorHint";

        //token
        public static final String TOKEN = "token";

        //普通登录用户信息
        public static final String USER_INFO = "userInfo";

        /**
         * Value "source", a key distinct from FROM ("from"), so code that reads one key does not
         * see a value stored under the other.
         */
        public static final String SOURCE = "source";

    }

    /**
     * Both region request codes are 100, so a check on the request code alone matches either
     * region screen; the other codes are distinct.
     */
    public static class RequestCodes {
        public static final int REQUEST_SEARCH_REGION_CODE = 100;
        public static final int REQUEST_REGION_LIST_CODE = 100;
        public static final int REQUEST_REST_PASSWORD_CODE = 101;

        public static final int REQUEST_VERIFY_CODE = 990;

        public static final int REQUEST_REGISTER_CODE = 890;

        public static final int REQUEST_LOGIN_CODE = 2001;

    }


    /**
     * These results are compared as plain ints, so RESULT_LOGIN_SUCCESS (19876) and
     * RESULT_CODE_LOGIN_OUT_SUCCESS (90001) must stay distinct from each other and from any other
     * result code in use.
     */
    public static class ResultCodes {
        public static final int RESULT_LOGIN_SUCCESS = 19876;
        /**
         * 登出成功
         */
        public static final int RESULT_CODE_LOGIN_OUT_SUCCESS = 90001;
    }
}
