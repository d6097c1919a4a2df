/*
 * Wraps a list of points entries, which the getter returns as the stored list itself.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class GetPointMethodModel extends BaseResponseModel {
    private List<GetPointExtensionModel> points;

    public List<GetPointExtensionModel> getPoints() {
        return points;
    }
}
