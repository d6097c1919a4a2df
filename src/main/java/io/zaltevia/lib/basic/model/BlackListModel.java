package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 免打扰model
 */

public class BlackListModel extends BaseResponseModel {

    /**
     * 免打扰的讲书列表
     */
    public List<BlackListBookModel> resource;
    /**
     * 专辑
     */
    public List<Long> notification;
    /**
     * 版本
     */
    public int version;
}
