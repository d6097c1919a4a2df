/*
 * Child classification entry that holds its id, name and image URL as public strings.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class FindChildClassifyModel extends BaseResponseModel {
    public String classifyId;
    public String classifyName;
    public String imageUrl;
}
