package io.zaltevia.valmeto.find.readingfree;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

/**
 * 列表的返回的Json数据模型
 *
 */
public class MyLikeBookListDataModel extends BaseResponseModel{
    /**
     * List数据
     */
    public List<MyLikeBookListModel> data;
}
