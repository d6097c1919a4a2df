/*
 * Wraps one boolean whose field is named data.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

/**
 * 隐藏入口model
 */
public class HiddenEntranceModel extends BaseResponseModel {

    /**
     * data : true
     */

    private boolean data;

    /**
     * Both this method and the setter use the data field, so the stored key is data while callers
     * use the hide-entrance names.
     */
    public boolean hideBookEntrance() {
        return data;
    }

    public void setHideBookEntrance(boolean hideBookEntrance) {
        data = hideBookEntrance;
    }
}
