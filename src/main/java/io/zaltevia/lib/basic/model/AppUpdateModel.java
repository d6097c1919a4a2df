/*
 * Public-field response model for an available app update; hasUpdate and needForcedUpdate default
 * to false, so an unfilled model reports no update.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class AppUpdateModel extends BaseResponseModel {

    /**
     * 是否需要更新
     */
    public boolean hasUpdate;

    /**
     * 是否需要强制更新
     */
    public boolean needForcedUpdate;

    /**
     * 最新版本号
     */
    public String version;

    /**
     * app地址
     */
    public String apkUrl;

    /**
     * 升级提示内容
     */
    public String changeList;
}
