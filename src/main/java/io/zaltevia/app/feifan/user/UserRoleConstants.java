/*
 * Integer role codes, matched against the user's stored status and wrapped by FeifanUserRole.
 */
package io.zaltevia.app.feifan.user;

public interface UserRoleConstants {

    // 返回用户角色分类  0：普通会员、1:体验会员、2:体验会员过期、3:飞范Pro、4:飞范Pro过期、5: 未登录、6:其他
    int GENERAL = 0;
    int EXPERIENCE = 1;
    int EXPERIENCE_EXPIRED = 2;
    int VIP = 3;
    int VIP_EXPIRED = 4;
    int NON_LOGIN = 5;
    int OTHER = 6;
}
