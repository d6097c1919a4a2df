/*
 * Response model listing an album's programs along with whether the album has been bought.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AlbumProgramListModel extends BaseResponseModel {
    public List<AlbumProgramModel> programs;
    public boolean isBuyed;
}
