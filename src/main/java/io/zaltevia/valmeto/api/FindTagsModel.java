/*
 * Holds one tag as a string id and name.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FindTagsModel extends BaseResponseModel {
    public String id;
    public String name;
}
