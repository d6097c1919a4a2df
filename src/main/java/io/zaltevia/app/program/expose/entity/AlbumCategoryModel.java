/*
 * Response model for one album category: id, title, display mode, total count and the albums in
 * it.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class AlbumCategoryModel extends BaseResponseModel {

    public int id;
    public String title;
    public int showMode;
    public int totalCount;
    public List<AlbumInfoModel> albums;
}
