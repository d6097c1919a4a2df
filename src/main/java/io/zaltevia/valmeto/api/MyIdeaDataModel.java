/*
 * Holds a MyIdeaModel list and a total count. With no setters, both keep their defaults, null and
 * 0, unless something outside the accessors writes them.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class MyIdeaDataModel extends BaseResponseModel {

    private List<MyIdeaModel> list;
    private int totalCount;

    public List<MyIdeaModel> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
