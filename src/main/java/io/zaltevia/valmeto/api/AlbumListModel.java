/*
 * Response model holding a list of albums and a total count.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AlbumListModel extends BaseResponseModel {
    public int totalCount;
    public List<AlbumInfoModel> albums;
}
