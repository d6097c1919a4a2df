/*
 * Response body holding one page of favorited articles.
 */
package io.zaltevia.valmeto.club.collect;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;

public class ArticleDataModel extends BaseResponseModel {
    public List<ArticleModel> favorites;
}
