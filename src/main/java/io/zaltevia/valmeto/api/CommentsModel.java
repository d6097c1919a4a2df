/*
 * Wraps a response whose comment list Gson fills; the list stays null when the key is absent.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.List;

public class CommentsModel extends BaseResponseModel{
    public List<CommentModel> comments;
}
