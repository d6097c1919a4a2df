/*
 * Adds the stamp group array, which Gson reads from the key groups instead of the field name
 * stampGroups.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class StampsResponseModel extends BaseResponseModel {

    @SerializedName(
        value = "groups"
    )
    public StampGroupModel[] stampGroups;
}
