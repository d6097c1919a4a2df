package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

/**
 * A boxed Integer id, so it stays null when absent, plus a boolean flag.
 */
public class FavoriteSuccessModel extends BaseResponseModel {

    public Integer id;
    public boolean swapEnable;
}
