/*
 * Wraps one HouseKeeperDataModel, which stays null until set.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class HouseKeeperModel extends BaseResponseModel {

    public HouseKeeperDataModel data;

}
