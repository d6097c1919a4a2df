/*
 * Integer x and y pair, built on the shared base response type.
 */
package io.zaltevia.app.program.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class CoordinateModel extends BaseResponseModel {
    public int x;
    public int y;
}
