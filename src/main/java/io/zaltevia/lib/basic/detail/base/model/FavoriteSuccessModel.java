/*
 * Response model that adds a favorite id and a swapEnable flag to BaseResponseModel.
 */
package io.zaltevia.lib.basic.detail.base.model;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FavoriteSuccessModel extends BaseResponseModel {

    public Integer id;          // 收藏的ID
    public boolean swapEnable;

}
