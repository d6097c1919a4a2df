/*
 * Holds a module name and its list of articles, which are read through getters only.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 非书籍文章列表实体类
 */
public class JumpArticleOutsideModel extends BaseResponseModel {

    private String moduleName;

    private List<JumpArticleModel> contentModelList;

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Returns the stored list, which is null until filled.
     */
    public List<JumpArticleModel> getContentModelList() {
        return contentModelList;
    }
}
