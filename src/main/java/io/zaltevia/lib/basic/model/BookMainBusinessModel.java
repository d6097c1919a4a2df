/*
 * Response entry for one main business slot: image, jump url, name, view, alternative name and
 * image, superscript, and a JumpModel.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class BookMainBusinessModel extends BaseResponseModel {
    public String  imgUrl;
    public String  jumpUrl;
    public String  name;
    public String  view;
    public String  nameAlternative;
    public String  imageUrlAlternative;
    public String  superscript;

    public JumpModel fields;
}
