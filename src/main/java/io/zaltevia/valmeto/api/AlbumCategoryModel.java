/*
 * Response model for one album category: its id, title, display mode, total count and the albums
 * it lists.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AlbumCategoryModel extends BaseResponseModel {

    public int id;
    public String title;
    public int showMode; //显示方式 1 大 2中 3 列表
    public int totalCount;
    public List<AlbumInfoModel> albums;
}
