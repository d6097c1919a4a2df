/*
 * Integer status codes: 1 for success, 0 for failure, and -1 through -4 for specific failure
 * cases. The class is final and holds only constants.
 */
package io.zaltevia.valmeto.api;

public final class Status {

    /**
     * 请求成功
     */
    public static final int SUCCESS = 1;
    /**
     * 请求失败
     */
    public static final int FAILED = 0;
    /**
     * Session过期需要重新登录
     */
    public static final int SESSION_EXPIRED = -1;
    /**
     * 无效输入
     */
    public static final int INVALID_INPUT = -2;
    /**
     * 订单验证失败
     */
    public static final int ORDER_VERIFICATION_FAILED = -3;
    /**
     * 第三方账户无效
     */
    public static final int OAUTH_USER_NOT_FOUND = -4;
}
