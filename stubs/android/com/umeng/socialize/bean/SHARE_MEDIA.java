/*
 * Stand-in for Umeng Share SDK (share-core 7.x): com.umeng.socialize.bean.SHARE_MEDIA, the share
 * and sign-in platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE,
    SINA,
    DINGTALK,
    MORE
}
