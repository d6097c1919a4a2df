/*
 * Response model holding a public, possibly null list of ContentPopupEventModel popup events.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 事件弹窗的初始化model
 */

public class AllEventPopupModel extends BaseResponseModel {

    public List<ContentPopupEventModel> list;

}
