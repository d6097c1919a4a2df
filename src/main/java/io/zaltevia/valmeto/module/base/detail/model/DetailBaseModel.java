/*
 * Adds a final media URL and a resource id model to BaseResponseModel, giving detail responses one
 * place to carry both.
 */
package io.zaltevia.valmeto.module.base.detail.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public class DetailBaseModel extends BaseResponseModel {
    //视频playurl、音频下载地址
    private String finalMediaUrl; // 视频实际播放地址
    // 资源id,
    //  fragmentId 是vvid, info 是dituancourse 等,
    //  targetCode 是内容类型, 对应FenDengConstant.FandengProjectType 里的常量
    private ProjectResourceIdModel projectResourceIdModel;

    public String getFinalMediaUrl() {
        // Null becomes "", so callers can test the URL's length or compare it without a null
        // check; getProjectResourceIdModel has no such guard and returns null until the setter
        // runs.
        return finalMediaUrl == null ? "" : finalMediaUrl;
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return projectResourceIdModel;
    }

    public void setFinalMediaUrl(String finalMediaUrl) {
        this.finalMediaUrl = finalMediaUrl;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel) {
        this.projectResourceIdModel = projectResourceIdModel;
    }
}
