/*
 * Holds a check result: whether the note is visible and whether the user has like privilege.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class InspectorResultData extends BaseResponseModel {

    /**
     * 笔记是否可见
     */
    public boolean result;

    /**
     * 是否拥有点赞特权
     */
    public boolean likePrivilege;
}
