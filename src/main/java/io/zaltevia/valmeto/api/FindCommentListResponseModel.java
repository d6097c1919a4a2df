/*
 * Comment list response with ordinary comments and hot comments kept as two separate
 * FindCommentModel lists.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class FindCommentListResponseModel extends BaseResponseModel {
    public List<FindCommentModel> comments;
    public List<FindCommentModel> hotComments;
}
