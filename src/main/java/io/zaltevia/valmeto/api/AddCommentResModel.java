/*
 * Response holding the id of a newly added comment on top of the base response fields.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

public class AddCommentResModel extends BaseResponseModel {

    //添加成功时返回的评论id
    public int id;

}
