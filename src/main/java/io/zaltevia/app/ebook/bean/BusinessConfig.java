/*
 * Response model for one configured entry: a name, a jump URL, an image URL, a view string and a
 * JumpModel of extra fields.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BusinessConfig extends BaseResponseModel {
    public String name;

    public String jumpUrl;

    public String imgUrl;

    public String view;

    public JumpModel fields;

}
