package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds article entries, alongside the fields inherited
 * from BaseRecDataModel.
 */
public class RecGoodArticleModel extends BaseRecDataModel{
    public List<GoodArticleListModel> containInfo;
}
