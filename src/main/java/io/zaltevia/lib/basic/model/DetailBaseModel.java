/*
 * Base for detail responses that adds a final media URL and a ProjectResourceIdModel;
 * getFinalMediaUrl turns a null URL into an empty string.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * 300文章、导读、讲书、课程 详情基础模型
 */

public class DetailBaseModel extends BaseResponseModel {

    private String finalMediaUrl;
    private ProjectResourceIdModel projectResourceIdModel;

    public String getFinalMediaUrl() {
        return finalMediaUrl == null ? "" : finalMediaUrl;
    }

    /**
     * May return null if never set; ProjectResourceHelper.getProjectType would then throw
     * NullPointerException.
     */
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
