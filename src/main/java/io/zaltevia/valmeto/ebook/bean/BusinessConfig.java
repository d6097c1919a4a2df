/*
 * One entry of the mainBusiness list in EBookMainModel, holding a name, image URL, jump URL, a
 * JumpModel and a view string.
 */
package io.zaltevia.valmeto.ebook.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;
import io.zaltevia.lib.basic.model.JumpModel;

public class BusinessConfig extends BaseResponseModel {
    public String name;
    public String imgUrl;
    public String jumpUrl;
    public JumpModel fields;
    public String view;
}
