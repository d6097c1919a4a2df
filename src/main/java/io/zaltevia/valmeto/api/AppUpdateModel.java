package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 应用升级相关
 */

public class AppUpdateModel extends BaseResponseModel {

    /** 是否有升级包 */
    public boolean hasUpdate;

    /** 是否强制更新 */
    public boolean needForcedUpdate;

    /** 更新版本 */
    public String version;

    /** 更新包下载地址 */
    public String apkUrl;

    /** 更新内容 */
    public String changeList;
}
