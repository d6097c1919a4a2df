/*
 * Holds the source codes, the strings "1" to "6", that tag where a Feifan VIP flow was entered,
 * plus the VIP page URL.
 */
package io.zaltevia.app.feifan.expose.constant;

import io.zaltevia.baselibrary.api.Api;

public final class FeifanExposeConstant {
    //推荐
    public static final String FROM_FF_RECOMMEND = "1";

    //详情页开通会员
    public static final String FROM_FF_DETAIL_OPEN = "2";

    //专辑详情
    public static final String FROM_FF_ALBUM_DETAIL = "3";

    //详情页下载
    public static final String FROM_FF_DETAIL_DOWNLOAD = "4";

    //播放列表下载
    public static final String FROM_FF_PLAYLIST_DOWNLOAD = "5";

    //内容解锁
    public static final String FROM_FF_CONTENT_UNLOCK = "6";

    /**
     * Built once, when the class loads, by appending the page path to Api.API_CARD.
     */
    public static final String FEIFAN_VIP_URL = Api.API_CARD + "innovation/feifan.vip-pay/index.html";
}
