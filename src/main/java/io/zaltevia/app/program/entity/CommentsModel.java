/*
 * Response body that adds a list of comments to the shared base response fields.
 */
package io.zaltevia.app.program.entity;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;
import io.zaltevia.lib.basic.model.CommentModel;

import java.util.List;

public class CommentsModel extends BaseResponseModel {
    public List<CommentModel> comments;
}
