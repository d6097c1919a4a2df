/*
 * Response model carrying a list of AlbumProgramModel entries plus the isBuyed flag, both public
 * fields.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.api.AlbumProgramModel;
import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AlbumProgramListModel extends BaseResponseModel {

    public List<AlbumProgramModel> programs;
    public boolean isBuyed;

}
