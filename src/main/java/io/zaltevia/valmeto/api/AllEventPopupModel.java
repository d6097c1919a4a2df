/*
 * Response model wrapping a list of content popup events; the empty constructor leaves the list
 * null.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class AllEventPopupModel extends BaseResponseModel {

    public List<ContentPopupEventModel> list;

    public AllEventPopupModel() {
    }
}
