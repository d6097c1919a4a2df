/*
 * Holds an x/y pair of ints read from a response; both read 0 when absent.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

public class CoordinateModel extends BaseResponseModel {

    public int x;
    public int y;
}
